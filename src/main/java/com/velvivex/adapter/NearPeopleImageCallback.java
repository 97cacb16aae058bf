/*
 * Finishes asynchronous avatar loads for NearPeopleAdapter. Only the three-argument delivery acts:
 * it finds the view tagged with the path, scales the bitmap to the avatar height, shows a rounded
 * copy as the background and caches the scaled bitmap.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;

class NearPeopleImageCallback implements ImageCallback {
		final NearPeopleAdapter adapter;

		NearPeopleImageCallback(NearPeopleAdapter adapter) {
			// outer class instance
			this.adapter = adapter;
		}

		@Override
		public void onImageLoaded(Bitmap bitmap, String path) {}

		@Override
		public void onImageLoaded(Bitmap bitmap, String path, boolean refresh) {
			ImageView imageView = (ImageView) adapter.listView
					.findViewWithTag(path);
			// A missing view means no row is currently tagged with this path, so the bitmap is
			// neither shown nor cached.
			if (imageView != null) {
				float scaleRatio = adapter.getAvatarSizePx() / bitmap.getHeight();
				bitmap = ImageUtils.scaleBitmapUniform(bitmap, scaleRatio);
				Logger.info("loadImage3", "path = " + path + ",bitmap = " + bitmap);
				imageView.setBackgroundDrawable(new BitmapDrawable(ImageUtils.roundCornersDefault(bitmap, 0)));
				// The cache receives the scaled but unrounded bitmap, and loadAvatar shows cache
				// hits as they are.
				adapter.imageLoader.put(bitmap, path);
			}
		}
	}
