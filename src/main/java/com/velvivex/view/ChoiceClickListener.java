/*
 * One handler serves both buttons of a two-way choice. It dismisses the PopupDialog, then calls
 * onConfirm when built with confirm true and onCancel otherwise; with a null callback it only
 * dismisses.
 */
package com.velvivex.view;

import android.view.View;

class ChoiceClickListener implements View.OnClickListener {

	final PopupDialog owner;
	private final ChoiceCallback callback;
	private final boolean confirm;

	ChoiceClickListener(PopupDialog popupDialog, ChoiceCallback callback,
			 boolean confirm) {
		owner = popupDialog;
		this.callback = callback;
		this.confirm = confirm;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
		if (callback != null) {
			if (confirm) {
				callback.onConfirm();
			} else {
				callback.onCancel();
			}
		}
	}
}
