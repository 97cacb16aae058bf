/*
 * Negative-button handler for the room-switch prompt in RoomEnterReceiver; it only dismisses the
 * dialog and leaves the current chat room joined.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

class RoomEnterCancelListener implements DialogInterface.OnClickListener {
    final RoomEnterReceiver receiver;

    RoomEnterCancelListener(RoomEnterReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg) {
        dialog.dismiss();
    }
}
