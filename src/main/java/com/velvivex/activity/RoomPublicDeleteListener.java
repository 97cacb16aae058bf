/*
 * Closes the confirmation dialog, then runs RoomPublicDeleteTask for the given room on a new
 * thread. This keeps its blocking API call and one-second sleep off the UI thread.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

import com.velvivex.model.BookSummary;

class RoomPublicDeleteListener implements DialogInterface.OnClickListener {
    final RoomPublicActivity activity;
    private final BookSummary room;

    RoomPublicDeleteListener(RoomPublicActivity activity, BookSummary room) {
        this.activity = activity;
        this.room = room;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new Thread(new RoomPublicDeleteTask(activity, room)).start();
    }
}
