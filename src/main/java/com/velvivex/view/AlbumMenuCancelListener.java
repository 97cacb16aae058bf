/*
 * Cancel-button handler that only dismisses its AlbumMenuPopup and calls no caller code.
 */
package com.velvivex.view;

import android.view.View;

class AlbumMenuCancelListener implements View.OnClickListener {

	final AlbumMenuPopup owner;

	AlbumMenuCancelListener(AlbumMenuPopup albumMenuPopup) {
		owner = albumMenuPopup;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}

}
