/*
 * Closes the owner's popup if one is open and clears the reference, so later clicks skip the
 * dismiss. It then always forwards the click to the wrapped listener.
 */
package com.velvivex.view;

import android.view.View;

class DismissAndForwardClickListener implements View.OnClickListener {
	
	final PopupDialog owner;
	private final View.OnClickListener clickListener;

	DismissAndForwardClickListener(PopupDialog popupDialog,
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
