/*
 * Does the same work for UserListAdapterAlt: the three-argument callback finds the row tagged with
 * the path and scales the bitmap to the adapter's target height. It then sets a rounded copy as
 * background and caches the scaled bitmap; the two-argument callback does nothing.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;

class UserImageListenerAlt implements ImageCallback {
	final UserListAdapterAlt adapter;

	UserImageListenerAlt(UserListAdapterAlt adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String path) {
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String path, boolean flag) {
		ImageView imageViewByTag = (ImageView) adapter.listView.findViewWithTag(path);
		if (imageViewByTag != null) {
			// The target over the bitmap's height: 150 at density 1.5 with a 50-pixel-high bitmap
			// gives a factor of 3.0.
			float imageScale = adapter.getScaledSize() / (bitmap.getHeight());
			bitmap = ImageUtils.scaleBitmapUniform(bitmap, imageScale);
			Logger.info("loadImage3","path = " + path + ",bitmap = " + bitmap);
			imageViewByTag.setBackgroundDrawable(new BitmapDrawable(
					ImageUtils.roundCornersDefault(bitmap, 0f)));
			adapter.imageCache.put(bitmap, path);
		}
	}
}
