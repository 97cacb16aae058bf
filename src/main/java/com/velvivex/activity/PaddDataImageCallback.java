/*
 * Applies a loaded bitmap to the ImageView under rootLayout whose tag equals the image key, so the
 * key must match the tag set on that view.
 */
package com.velvivex.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;

class PaddDataImageCallback implements ImageCallback {

	final PaddDataActivity activity;

	PaddDataImageCallback(PaddDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imageKey) {
		ImageView imageView = (ImageView) activity.rootLayout
				.findViewWithTag(imageKey);
		// A null view means no view under rootLayout carries that tag, and the bitmap is dropped.
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imageKey, boolean hires) {
	}

}
