/*
 * Click handler that closes the owning PopupDialog first, then calls onConfirm if a callback was
 * supplied; with a null callback it only closes.
 */
package com.velvivex.view;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

	final PopupDialog owner;
	private final ActionCallback callback;

	ActionClickListener(PopupDialog popupDialog, ActionCallback callback) {
		owner = popupDialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
		if (callback != null) {
			callback.onConfirm();
		}
	}

}
