/*
 * Relays any popup dismissal to OptionCallback.onDismiss. Unlike DismissCallbackListener it has no
 * null check, so the callback must be set.
 */
package com.velvivex.view;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final PopupDialog owner;
	private final OptionCallback callback;

	PopupDismissListener(PopupDialog popupDialog,
			OptionCallback callback) {
		owner = popupDialog;
		this.callback = callback;
	}

	@Override
	public void onDismiss() {
		callback.onDismiss();
	}
}
