/*
 * Confirm handler for the stored-room prompt: it dismisses the dialog and starts RoomExitTask for
 * the room id read from RoomPrefs, which reports back to RoomExitTaskCallback.
 */
package com.velvivex.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.velvivex.task.RoomExitTask;
import com.velvivex.util.RoomPrefs;

class RoomExitConfirmListener implements DialogInterface.OnClickListener {
    final RoomEnterReceiver receiver;
    private final Context context;

    RoomExitConfirmListener(RoomEnterReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg) {
        dialog.dismiss();
        // The room detail is read again at click time; RoomEnterReceiver attaches this listener
        // only after loadRoomDetail returned a non-null value.
        new RoomExitTask(receiver.activity, RoomPrefs.loadRoomDetail(context).getRoomId(), new RoomExitTaskCallback(
                this)).start();
    }
}
