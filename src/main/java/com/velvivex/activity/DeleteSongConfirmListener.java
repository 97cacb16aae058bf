/*
 * Delete button of the song dialog: starts VerifyPhotoFlagThread on the activity held by the
 * long-click listener that built the dialog.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

class DeleteSongConfirmListener implements DialogInterface.OnClickListener {
	final DeleteSongLongClickListener parent;

	DeleteSongConfirmListener(DeleteSongLongClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new VerifyPhotoFlagThread(parent.activity).start();
	}
}
