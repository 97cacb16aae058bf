/*
 * Relays a popup dismissal to ActionCallback.onDismiss, skipping the call when no callback was
 * given; it runs however the window was closed.
 */
package com.velvivex.view;

import android.widget.PopupWindow;

class DismissCallbackListener implements PopupWindow.OnDismissListener {

	final PopupDialog owner;
	private final ActionCallback callback;

	DismissCallbackListener(PopupDialog popupDialog, ActionCallback callback) {
		owner = popupDialog;
		this.callback = callback;
	}

	@Override
	public void onDismiss() {
		if (callback != null) {
			callback.onDismiss();
		}
	}

}
