/*
 * OK button of the prompt shown when a chat room is already joined. It closes the dialog, leaves
 * the room through MucRoomManager and then clears the saved room info; if leaving throws, the info
 * is not cleared and the exception is printed.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

import com.velvivex.util.RoomPrefs;
import com.velvivex.xmpp.MucRoomManager;

class RoomEntryConfirmListener implements DialogInterface.OnClickListener {

	final RoomEntryClickListener owner;

	RoomEntryConfirmListener(RoomEntryClickListener main) {
		owner = main;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		try {
			MucRoomManager.getInstance().leaveRoom(owner.activity);
			RoomPrefs.clearRoomInfo(owner.activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
