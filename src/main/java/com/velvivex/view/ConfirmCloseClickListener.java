/*
 * Dismisses the owning PopupDialog and then calls onResult(true). There is no false path here, and
 * the callback is called without a null check.
 */
package com.velvivex.view;

import android.view.View;

class ConfirmCloseClickListener implements View.OnClickListener {
	
	final PopupDialog owner;
	private final BooleanResultCallback confirmCallback;

	ConfirmCloseClickListener(PopupDialog popupDialog,
			BooleanResultCallback confirmCallback) {
		owner = popupDialog;
		this.confirmCallback = confirmCallback;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
		confirmCallback.onResult(true);
	}
}
