/*
 * Main-thread handler for ChatSettingActivity's delete flow. Codes 1002 and 1003 show and hide a
 * single progress dialog, 1000 deletes the stored conversation and closes the screen with a
 * result, and 1001 reports failure.
 */
package com.velvivex.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.velvivex.db.MessageStore;
import com.velvivex.view.ToastUtil;

class ChatSettingHandler extends Handler {
    final ChatSettingActivity activity;

    ChatSettingHandler(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1002:
                // A dialog is created only when none is showing, so repeated 1002 messages never
                // stack dialogs.
                if (activity.progressDialog == null
                        || !activity.progressDialog.isShowing()) {
                    activity.progressDialog = new ProgressDialog(activity);
                    activity.progressDialog.show();
                }
                break;
            case 1003:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                    // Nulling the field lets the next 1002 build a fresh dialog.
                    activity.progressDialog = null;
                }
                break;
            case 1000:
                MessageStore.getInstance(activity).deleteLetter(
                        activity.groupId, activity.userId);
                ToastUtil.showMessage(activity, " 删除成功 ");
                Intent talkItent = new Intent();
                // The caller receives result code 3000 and the boolean extra "delete" set to true.
                talkItent.putExtra("delete", true);
                activity.setResult(3000, talkItent);
                activity.finish();
                break;
            case 1001:
                ToastUtil.showMessage(activity, " 删除失败 ");
                break;
        }
    }
}
