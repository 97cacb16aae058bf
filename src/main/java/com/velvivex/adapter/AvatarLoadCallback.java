/*
 * Finishes an asynchronous avatar load for DynamicFollowedAdapter. It finds the list row whose
 * avatar view is tagged with the image path, scales the bitmap to the thumbnail height and rounds
 * its corners. It then stores the drawable and the bitmap in the adapter's two caches under that
 * path.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;

class AvatarLoadCallback implements ImageCallback {

	final DynamicFollowedAdapter adapter;

	AvatarLoadCallback(DynamicFollowedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String path) {

	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String path, boolean isReset) {
		ImageView heardImage = (ImageView) this.adapter.listView
				.findViewWithTag(path);
		// Null when the row was recycled for another path or is no longer in the list, so the
		// result is dropped and nothing is cached.
		if (heardImage != null) {
			bitmap = ImageUtils.scaleBitmapUniform(bitmap,
					this.adapter.getThumbSize() / bitmap.getHeight());
			Logger.info("loadImage3", "path = " + path + ",bitmap = " + bitmap);
			BitmapDrawable drawable = new BitmapDrawable(
					ImageUtils.roundCornersDefault(bitmap, 0.0f));
			this.adapter.drawableCache.put(drawable, path);
			heardImage.setBackgroundDrawable(drawable);
			this.adapter.bitmapCache.put(bitmap, path);
		}
	}

}
