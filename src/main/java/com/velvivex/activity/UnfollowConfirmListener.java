/*
 * Confirm button of the unfollow dialog: starts VerifyUserFlagThread on the activity held by the
 * long-click listener that built it.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

class UnfollowConfirmListener implements DialogInterface.OnClickListener {
	final UnfollowLongClickListener parent;

	UnfollowConfirmListener(UnfollowLongClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new VerifyUserFlagThread(parent.activity).start();
	}
}
