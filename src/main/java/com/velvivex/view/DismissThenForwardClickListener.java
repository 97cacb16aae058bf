/*
 * Dismisses and nulls owner.popup when it is set, then passes the same view to the wrapped
 * listener, which runs even if no popup was open.
 */
package com.velvivex.view;

import android.view.View;

class DismissThenForwardClickListener implements View.OnClickListener {
	
	final PopupDialog owner;
	private final View.OnClickListener clickListener;

	DismissThenForwardClickListener(PopupDialog popupDialog,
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
