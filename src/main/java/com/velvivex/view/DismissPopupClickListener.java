/*
 * Click handler that dismisses the owner's popup once and nulls the reference; when no popup is
 * open, clicks do nothing.
 */
package com.velvivex.view;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
	
	final PopupDialog owner;

	DismissPopupClickListener(PopupDialog popupDialog) {
		owner = popupDialog;
	}

	@Override
	public void onClick(View v) {
		if (owner.popup != null) {
			owner.popup.dismiss();
			owner.popup = null;
		}
	}
}
