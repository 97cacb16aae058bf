/*
 * Image loader callback for MeCreditsActivity: it finds the ImageView inside headImage tagged with
 * the loaded URL and sets the bitmap, doing nothing when no view has that tag. The three-argument
 * variant ignores its call.
 */
package com.velvivex.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;

class MeCreditsImageCallback implements ImageCallback {
	
	final MeCreditsActivity activity;
	
	MeCreditsImageCallback(MeCreditsActivity act) {
		this.activity = act;
	}

	@Override
	public void onImageLoaded(Bitmap imageBitmap, String imageUrl) {

		ImageView imageViewByTag = (ImageView) activity.headImage.findViewWithTag(imageUrl);
		if (imageViewByTag != null) {
			imageViewByTag.setImageBitmap(imageBitmap);
		}
	}

	@Override
	public void onImageLoaded(Bitmap imageBitmap, String imageUrl, boolean result) {

	}
}
