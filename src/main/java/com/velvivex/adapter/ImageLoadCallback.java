/*
 * Puts a later-loaded bitmap into whichever image view in the adapter's list still carries the
 * load's tag, and does nothing if none does. The three-argument variant ignores its call.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;

class ImageLoadCallback implements ImageCallback {
	final PersonalMainpageAdapter adapter;

	ImageLoadCallback(final PersonalMainpageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String tag) {
		final ImageView imageView = (ImageView) adapter.listView.findViewWithTag(tag);
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String tag, boolean hiresDownloaded) {
	}
}
