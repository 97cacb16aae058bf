/*
 * Does the same close-then-report step as SelectClickListener, but onChoose gets confirmed true.
 * The value is fixed when the listener is built, not read at click time.
 */
package com.velvivex.view;

import android.view.View;

class SelectConfirmClickListener implements View.OnClickListener {

	final PopupDialog owner;
	private final StringChoiceCallback callback;
	private final String value;

	SelectConfirmClickListener(PopupDialog popupDialog,
			StringChoiceCallback callback, String value) {
		owner = popupDialog;
		this.callback = callback;
		this.value = value;
	}

	@Override
	public void onClick(View v) {
		if (owner.popup != null) {
			owner.popup.dismiss();
			owner.popup = null;
		}
		callback.onChoose(value, true);
	}
}
