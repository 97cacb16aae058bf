/*
 * Main-thread callback that VerifyCodeActivity's handler runs with the result code posted by its
 * checking thread.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows the verification result: 1 returns to MeBindActivity, closing the bind screens above it,
 * 2 reports failure, 3 shows codeResult.
 */
class VerifyCodeResultCallback implements Handler.Callback {
    final VerifyCodeActivity activity;

    VerifyCodeResultCallback(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Toast.makeText(activity, "验证成功", 300).show();
                Intent intent = new Intent();
                intent.setClass(activity, MeBindActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP only has an effect when MeBindActivity is already in the
                // task; otherwise a new instance is simply started on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                break;
            case 2:
                Toast.makeText(activity, "验证失败", 300).show();
                break;
            case 3:
                // A null codeResult is shown as the text "null".
                Toast.makeText(activity,activity.codeResult+"", 300).show();
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this one.
        return false;
    }
}
