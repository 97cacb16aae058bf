/*
 * Background thread that reports the activity's phoneNum string to its handler as a code: 1 when
 * it is exactly "true", 2 when exactly "false", and 3 for anything else. Null also gives 3,
 * because equals is called on the literal rather than on phoneNum.
 */
package com.velvivex.activity;

import android.os.Message;

class BindPhoneCheckThread extends Thread {
    final BindPhoneActivity activity;

    BindPhoneCheckThread(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if ("true".equals(activity.phoneNum)) {
                Message msg = Message.obtain();
                msg.what = 1;
                activity.handler.sendMessage(msg);
            } else if ("false".equals(activity.phoneNum)) {
                Message msg = Message.obtain();
                msg.what = 2;
                activity.handler.sendMessage(msg);
            } else {
                Message msg = Message.obtain();
                msg.what = 3;
                activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.run();
    }
}
