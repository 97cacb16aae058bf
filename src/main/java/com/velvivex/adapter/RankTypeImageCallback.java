/*
 * Completes icon loads for RankTypeAdapter. The three-argument callback finds the ImageView tagged
 * with the path, scales the bitmap to getIconSize, rounds it for display and caches the scaled
 * copy. The two-argument overload and isSave do nothing.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;

class RankTypeImageCallback implements ImageCallback {
	final RankTypeAdapter adapter;

	RankTypeImageCallback(RankTypeAdapter rankTypeAdapter) {
		adapter = rankTypeAdapter;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String path) {

	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String path, boolean isSave) {
		ImageView imageView;
		imageView = (ImageView) adapter.listView.findViewWithTag(path);
		// Null when no row currently carries that tag, and the bitmap is then dropped.
		if (imageView != null) {
			Bitmap iconScaled = ImageUtils.scaleBitmapUniform(bitmap,
					adapter.getIconSize() / bitmap.getHeight());
			Logger.info("loadImage3", "path = " + path + ",bitmap = "
					+ iconScaled);
			imageView.setBackgroundDrawable(new BitmapDrawable(ImageUtils
					.roundCornersDefault(iconScaled, 0)));
			adapter.imageCache.put(iconScaled, path);
		}
	}
}
