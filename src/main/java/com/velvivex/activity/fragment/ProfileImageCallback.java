/*
 * Puts an asynchronously loaded bitmap on the fragment's head picture when that view's tag matches
 * the load's tag.
 */
package com.velvivex.activity.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;

class ProfileImageCallback implements ImageCallback {
	private final ProfileFragment page;

	ProfileImageCallback(ProfileFragment meFragment) {
		page = meFragment;
	}

	@Override
	public void onImageLoaded(Bitmap b, String tag) {
		// An ImageView has no children, so only headImage itself can match.
		ImageView imageView = (ImageView) page.headImage.findViewWithTag(tag);
		if (imageView != null) {
			imageView.setImageBitmap(b);
		}
	}

	@Override
	public void onImageLoaded(Bitmap b, String tag, boolean empty) {

	}
}
