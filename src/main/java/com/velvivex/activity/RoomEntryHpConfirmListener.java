/*
 * OK button of the prompt about saved room details: it closes the dialog and runs RoomExitTask on
 * a new thread for the room read back from preferences.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

import com.velvivex.util.RoomPrefs;

class RoomEntryHpConfirmListener implements DialogInterface.OnClickListener {

	final RoomEntryClickListener owner;

	RoomEntryHpConfirmListener(RoomEntryClickListener main) {
		owner = main;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Relies on the saved details still being present, which the click listener checked before
		// showing this dialog.
		new Thread(new RoomExitTask(owner.activity, RoomPrefs.loadRoomDetail(owner.activity).toBookSummary())).start();
	}
}
