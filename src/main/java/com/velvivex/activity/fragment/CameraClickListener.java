/*
 * Closes the avatar popup and then starts the camera capture flow on the profile fragment.
 */
package com.velvivex.activity.fragment;

import android.view.View;

/**拍照*/
class CameraClickListener implements View.OnClickListener {
	private final ProfileFragment page;

	CameraClickListener(ProfileFragment meFragment) {
		page = meFragment;
	}

	@Override
	public void onClick(View v) {
		page.avatarPopup.dismiss();
		page.openCamera();
	}
}
