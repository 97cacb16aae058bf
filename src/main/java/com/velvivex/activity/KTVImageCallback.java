/*
 * Shows a loaded KTV picture in the ImageView under activity.picture whose tag equals the image
 * path; if no view matches, the bitmap is dropped. The three-argument callback does nothing.
 */
package com.velvivex.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;

class KTVImageCallback implements ImageCallback {

	final KTVActivity activity;

	KTVImageCallback(KTVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String path) {
		ImageView imageView = (ImageView) activity.picture.findViewWithTag(path);
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String path, boolean isSave) {
	}
}
