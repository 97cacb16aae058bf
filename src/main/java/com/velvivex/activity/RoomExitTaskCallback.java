/*
 * Reports the result of RoomExitTask on the room list activity: failure shows an error toast, and
 * success shows an exit toast and clears the stored room info.
 */
package com.velvivex.activity;

import com.velvivex.R;
import com.velvivex.task.TaskCallback;
import com.velvivex.util.RoomPrefs;
import com.velvivex.view.ToastUtil;

class RoomExitTaskCallback implements TaskCallback {
    final RoomExitConfirmListener listener;

    RoomExitTaskCallback(RoomExitConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure() {
        ToastUtil.showToast(listener.receiver.activity, R.string.room_info_more_exit_error);
    }

    @Override
    public void onSuccess(final Object result) {
        ToastUtil.showToast(listener.receiver.activity, R.string.room_info_more_exited);

        // Cleared only on success, so a failed exit keeps the stored record.
        RoomPrefs.clearRoomInfo(listener.receiver.activity);
    }
}
