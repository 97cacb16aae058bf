/*
 * Negative button of the prompt about saved room details; it only closes the dialog, leaving the
 * stored details and the tapped room untouched.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

class RoomEntryHpCancelListener implements DialogInterface.OnClickListener {

	final RoomEntryClickListener owner;

	RoomEntryHpCancelListener(RoomEntryClickListener main) {
		owner = main;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
