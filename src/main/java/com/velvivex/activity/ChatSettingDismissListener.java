/*
 * Dismiss listener for ChatSettingActivity whose onDismiss is empty, so closing the dialog
 * triggers no further action.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

class ChatSettingDismissListener implements DialogInterface.OnDismissListener {
    final ChatSettingActivity activity;

    ChatSettingDismissListener(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
