/*
 * Dialog button handler that only closes the dialog; onClick does not use the stored activity.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

class RoomPublicCancelListener implements DialogInterface.OnClickListener {
    final RoomPublicActivity activity;

    RoomPublicCancelListener(RoomPublicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
