/*
 * Click listener that dismisses the given album menu popup, whatever view was clicked.
 */
package com.velvivex.view;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener{
	final AlbumOtherMenuPopup dialog;
	DismissOnClickListener(final AlbumOtherMenuPopup dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
