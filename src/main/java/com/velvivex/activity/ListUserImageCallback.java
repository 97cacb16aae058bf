/*
 * Puts a downloaded bitmap into the image view inside the activity's picView whose tag equals the
 * image URL, so a row now tagged with another URL is skipped.
 */
package com.velvivex.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;

class ListUserImageCallback implements ImageCallback {

	final ListUserActivity activity;

	ListUserImageCallback(ListUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imageUrl) {
		ImageView imageViewByTag = (ImageView) activity.picView
				.findViewWithTag(imageUrl);
		if (imageViewByTag != null) {
			imageViewByTag.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imageUrl,
			boolean loadFromFile) {
		
	}

}
