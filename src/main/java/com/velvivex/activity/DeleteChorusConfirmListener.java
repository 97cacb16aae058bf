/*
 * Delete button of the chorus dialog: starts VerifyFlagThread on the activity held by the
 * long-click listener that built the dialog.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

class DeleteChorusConfirmListener implements DialogInterface.OnClickListener {
	final DeleteChorusLongClickListener parent;

	DeleteChorusConfirmListener(DeleteChorusLongClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new VerifyFlagThread(parent.activity).start();
	}
}
