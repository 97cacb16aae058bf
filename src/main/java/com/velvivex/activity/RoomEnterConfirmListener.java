/*
 * Positive-button handler for the room-switch prompt: it leaves the current chat room while
 * RoomListHandler shows its progress bar, then shows a toast that the room was left.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

import com.velvivex.R;
import com.velvivex.view.ToastUtil;
import com.velvivex.xmpp.MucRoomManager;

class RoomEnterConfirmListener implements DialogInterface.OnClickListener {
    final RoomEnterReceiver receiver;

    RoomEnterConfirmListener(RoomEnterReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg) {
        dialog.dismiss();
        try {
            // 1001 shows the progress bar and 1002 hides it; 1002 is sent on both the success and
            // the error path, so the bar is never left visible.
            receiver.activity.handler.sendEmptyMessage(1001);
            MucRoomManager.getInstance2().leaveRoom(receiver.activity);
            receiver.activity.handler.sendEmptyMessage(1002);
        } catch (Exception e) {
            receiver.activity.handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        // The toast appears even when leaveRoom threw.
        ToastUtil.showToast(receiver.activity, R.string.room_info_more_exited);
    }
}
