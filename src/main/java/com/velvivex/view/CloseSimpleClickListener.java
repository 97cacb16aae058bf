/*
 * Click handler whose single action is calling dismiss on its PopupDialog.
 */
package com.velvivex.view;

import android.view.View;

class CloseSimpleClickListener implements View.OnClickListener {

	final PopupDialog owner;

	CloseSimpleClickListener(PopupDialog popupDialog) {
		owner = popupDialog;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}

}
