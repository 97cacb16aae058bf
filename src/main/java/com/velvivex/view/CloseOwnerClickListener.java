/*
 * Click handler that only calls dismiss on its PopupDialog and passes nothing on.
 */
package com.velvivex.view;

import android.view.View;

class CloseOwnerClickListener implements View.OnClickListener {
	
	final PopupDialog owner;

	CloseOwnerClickListener(PopupDialog popupDialog) {
		owner = popupDialog;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}

}
