/*
 * Dismisses its ProfileMenuPopup on click; no caller callback is involved.
 */
package com.velvivex.view;

import android.view.View;

class ProfileMenuCancelListener implements View.OnClickListener {

	final ProfileMenuPopup owner;

	ProfileMenuCancelListener(ProfileMenuPopup profileMenuPopup) {
		owner = profileMenuPopup;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}

}
