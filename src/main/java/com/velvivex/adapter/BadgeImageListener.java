/*
 * Finishes BadgeAdapter's deferred loads: the two-argument callback finds the grid cell tagged
 * with the path and sets the bitmap as its background. It does nothing when no cell carries that
 * tag or the bitmap is null; the three-argument callback is empty.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;

class BadgeImageListener implements ImageCallback {
	final BadgeAdapter adapter;

	BadgeImageListener(BadgeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String path) {
		ImageView imageViewByTag = (ImageView) adapter.gridView
				.findViewWithTag(path);
		if (imageViewByTag != null && bitmap != null) {
			imageViewByTag.setBackgroundDrawable(
					new BitmapDrawable(imageViewByTag.getResources(), bitmap));
		}
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String path, boolean flag) {

	}
}
