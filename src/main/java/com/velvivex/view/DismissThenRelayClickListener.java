/*
 * Forwards every click to the wrapped listener after closing owner.popup if present. Nulling the
 * field stops a second click from dismissing the popup again.
 */
package com.velvivex.view;

import android.view.View;

class DismissThenRelayClickListener implements View.OnClickListener {
	
	final PopupDialog owner;
	private final View.OnClickListener clickListener;

	DismissThenRelayClickListener(PopupDialog popupDialog,
			View.OnClickListener clickListener) {
		owner = popupDialog;
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(View v) {
		if (owner.popup != null) {
			owner.popup.dismiss();
			owner.popup = null;
		}
		clickListener.onClick(v);
	}
}
