/*
 * Confirm button for leaving a room: it closes the dialog first, then runs the exit request on a
 * new thread so the network call stays off the main thread.
 */
package com.velvivex.activity.fragment;

import android.content.DialogInterface;

import com.velvivex.model.BookSummary;

class ExitConfirmListener implements DialogInterface.OnClickListener {
	final RoomHomeFragment fragment;

	private final BookSummary roomVo;

	ExitConfirmListener(RoomHomeFragment fragment,BookSummary roomVo){
		this.fragment = fragment;
		this.roomVo = roomVo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new Thread(new ExitRoomTask(fragment,roomVo)).start();
	}
}
