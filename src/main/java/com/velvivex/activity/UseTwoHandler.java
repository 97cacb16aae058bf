/*
 * Handler callback for UseTwoAcitvity: message 0 clears guideShown and other codes are ignored;
 * returning false lets the Handler's own handleMessage still run.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

class UseTwoHandler implements Handler.Callback {
    final UseTwoAcitvity activity;

    UseTwoHandler(UseTwoAcitvity act) {
        this.activity = act;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

        case 0:
            if (activity.guideShown) {
                activity.guideShown = false;
            }
            break;
        default:
            break;
        }
        return false;
    }
}
