/*
 * Sets a downloaded bitmap on the ImageView under MeLevelActivity's headImageView whose tag
 * matches imageTag. It skips the bitmap when no such view exists, and the three-argument callback
 * does nothing.
 */
package com.velvivex.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;

class LevelImageCallback implements ImageCallback {
	final MeLevelActivity activity;

	LevelImageCallback(MeLevelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imageTag, boolean isShow) {
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imageTag) {
		ImageView bookImage = (ImageView) activity.headImageView.findViewWithTag(imageTag);
		if (null != bookImage) {
			bookImage.setImageBitmap(bitmap);
		}

	}

}
