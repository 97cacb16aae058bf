/*
 * Image-load callback for wealthGradeImage. The two-argument call finds the view tagged with the
 * image URL, either the view itself or a descendant, and sets the bitmap as its image. The
 * three-argument call does nothing.
 */
package com.velvivex.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;

class PersonalPicLoadCallback implements ImageCallback {
	final PersonalMainPageActivity activity;

	PersonalPicLoadCallback(PersonalMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imageUrl) {
		ImageView imageViewByTag = (ImageView) activity.wealthGradeImage
				.findViewWithTag(imageUrl);
		if (imageViewByTag != null) {
			imageViewByTag.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imageUrl, boolean update) {
	}
}
