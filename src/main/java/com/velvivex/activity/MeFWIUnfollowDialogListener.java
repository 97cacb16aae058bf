/*
 * Confirm-button listener of the unfollow dialog: it starts FollowCheckThread with the activity
 * reached through the long-click listener, which has already stored startIndex and endIndex.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

class MeFWIUnfollowDialogListener implements android.content.DialogInterface.OnClickListener {

	final MeFWIItemLongClickListener listener;

	MeFWIUnfollowDialogListener(MeFWIItemLongClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new FollowCheckThread(listener.activity).start();
	}
}
