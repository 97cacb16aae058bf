/*
 * Delivers downloaded images for MeGoldActivity. The two-argument callback finds the view under
 * headImageView whose tag equals the image URL and sets the bitmap on it. The three-argument form
 * does nothing.
 */
package com.velvivex.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;

class GoldImageCallback implements ImageCallback {
	final MeGoldActivity activity;

	GoldImageCallback(MeGoldActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Bitmap imageDrawable, String imageUrl, boolean invalidate) {
	}

	@Override
	public void onImageLoaded(Bitmap imageDrawable, String imageUrl) {
		ImageView imageViewByTag = (ImageView) activity.headImageView.findViewWithTag(imageUrl);
		// A null lookup means no view carries that URL tag any more, so the bitmap is dropped.
		if (imageViewByTag != null)
			imageViewByTag.setImageBitmap(imageDrawable);
	}

}
