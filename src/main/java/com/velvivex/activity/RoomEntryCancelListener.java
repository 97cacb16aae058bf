/*
 * Negative button of the leave-current-room prompt built in RoomEntryClickListener; it only closes
 * the dialog, so the current chat is left as it is.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

class RoomEntryCancelListener implements DialogInterface.OnClickListener {

	final RoomEntryClickListener owner;

	RoomEntryCancelListener(RoomEntryClickListener main) {
		owner = main;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
