/*
 * When the dialog is confirmed and activity.isBusy is false, posts 1002 so ChatSettingHandler
 * shows its progress dialog, then starts ChatSettingCheckThread. Declining does nothing.
 */
package com.velvivex.activity;

import com.velvivex.view.BooleanResultCallback;

class ChatSettingConfirmListener implements BooleanResultCallback {
    final ChatSettingActivity activity;

    ChatSettingConfirmListener(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean confirmed) {
        if (confirmed && !activity.isBusy) {
            activity.handler.sendEmptyMessage(1002);
            new ChatSettingCheckThread(activity).start();
        }
    }
}
