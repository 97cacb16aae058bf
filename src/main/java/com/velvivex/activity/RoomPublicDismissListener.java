package com.velvivex.activity;

import android.content.DialogInterface;

/**
 * Dialog button that just closes the dialog and starts no room action.
 */
class RoomPublicDismissListener implements DialogInterface.OnClickListener {
    final RoomPublicActivity activity;

    RoomPublicDismissListener(RoomPublicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
