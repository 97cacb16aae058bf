/*
 * Closes the avatar popup and then opens the image picker through the profile fragment.
 */
package com.velvivex.activity.fragment;

import android.view.View;

/**从相册选择*/
class GalleryClickListener implements View.OnClickListener {
	private final ProfileFragment page;

	GalleryClickListener(ProfileFragment meFragment) {
		page = meFragment;
	}

	@Override
	public void onClick(View v) {
		page.avatarPopup.dismiss();
		page.openGallery();
	}

}
