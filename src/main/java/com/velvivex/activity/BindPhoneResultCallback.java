/*
 * Handler callback that turns BindPhoneCheckThread's codes into UI: 1 toasts success and opens
 * VerifyCodeActivity, 2 toasts failure, and 3 toasts the raw phoneNum.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class BindPhoneResultCallback implements Handler.Callback {
    final BindPhoneActivity activity;

    BindPhoneResultCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Toast.makeText(activity, "绑定成功", 300).show();
                Intent intent = new Intent();
                intent.setClass(activity, VerifyCodeActivity.class);
                activity.startActivity(intent);
                break;
            case 2:
                Toast.makeText(activity, "绑定失败", 300).show();
                break;
            case 3:
                // Concatenating with "" turns a null phoneNum into the text "null" instead of
                // throwing.
                Toast.makeText(activity,activity.phoneNum+"", 300).show();
                break;
        }
        // This runs for every message, unknown codes included, so the shared static progress
        // dialog is cancelled whatever the outcome.
        if (BindPhoneActivity.progressDialog != null) {
            BindPhoneActivity.progressDialog.cancel();
        }
        // Returning false lets the Handler's own handleMessage also see the message.
        return false;
    }
}
