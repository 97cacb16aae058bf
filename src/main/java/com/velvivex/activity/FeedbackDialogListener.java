/*
 * Positive-button handler for the feedback confirmation dialog. It does nothing, so the button
 * only closes the dialog.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

class FeedbackDialogListener implements DialogInterface.OnClickListener {
	final FeedbackClickListener owner;
	
	FeedbackDialogListener(FeedbackClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
