/*
 * Delete button of the original-work dialog: starts VerifyAlbumFlagThread on the activity held by
 * the long-click listener that built it.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

class DeleteOriginalConfirmListener implements DialogInterface.OnClickListener {
	final DeleteOriginalLongClickListener parent;

	DeleteOriginalConfirmListener(DeleteOriginalLongClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new VerifyAlbumFlagThread(parent.activity).start();
	}
}
