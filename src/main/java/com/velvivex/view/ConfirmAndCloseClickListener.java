/*
 * Dismisses the PopupDialog, then reports true to the BooleanResultCallback. The callback must be
 * non-null, because it is called without a check.
 */
package com.velvivex.view;

import android.view.View;

class ConfirmAndCloseClickListener implements View.OnClickListener {

	final PopupDialog owner;
	private final BooleanResultCallback callback;

	ConfirmAndCloseClickListener(PopupDialog popupDialog,
			BooleanResultCallback callback) {
		owner = popupDialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
		callback.onResult(true);
	}
}
