/*
 * Completes MatchDetailsAdapter's deferred image loads through the three-argument callback; the
 * two-argument one does nothing. It finds the list row whose view carries the path as tag and
 * scales the bitmap by getImageSize() divided by its height. It then shows a rounded copy as
 * background and caches the scaled bitmap under the path.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;

class HostImageListener implements ImageCallback {
	final MatchDetailsAdapter adapter;

	HostImageListener(MatchDetailsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String path) {
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String path, boolean flag) {
		ImageView imageViewByTag = (ImageView) adapter.listView.findViewWithTag(path);
		if (imageViewByTag != null) {
			float imageScale = adapter.getImageSize() / (bitmap.getHeight());
			bitmap = ImageUtils.scaleBitmapUniform(bitmap, imageScale);
			Logger.info("loadImage3","path = " + path + ",bitmap = " + bitmap);
			imageViewByTag.setBackgroundDrawable(new BitmapDrawable(
					ImageUtils.roundCornersDefault(bitmap, 0f)));
			adapter.imageCache.put(bitmap, path);
		}
	}
}
