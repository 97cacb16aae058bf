/*
 * Dialog click handler that dismisses the dialog in response to a button press.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

class RoomEnterDeclineListener implements DialogInterface.OnClickListener {
    final RoomEnterReceiver receiver;

    RoomEnterDeclineListener(RoomEnterReceiver receiver) {
        this.receiver = receiver;
    }

    /**
     * The button index is ignored, so any button wired here just closes the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int arg) {
        dialog.dismiss();
    }
}
