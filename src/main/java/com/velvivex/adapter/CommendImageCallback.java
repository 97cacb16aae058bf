/*
 * Receives bitmaps that ImageUtils loads for CommendAdapter avatars and puts each one on the
 * avatar that still carries the matching file-path tag, then stores it in BitmapCache. Only the
 * three-argument onImageLoaded does anything; the two-argument form is empty.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.velvivex.util.BitmapCache;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.Logger;

class CommendImageCallback implements ImageCallback {

	final CommendAdapter adapter;

	CommendImageCallback(CommendAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imagePath) {
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imagePath,
			boolean isDrawable) {
		// Searching by tag rather than holding a view reference means a recycled avatar now tagged
		// with another path, or with none, is not found and keeps its current image.
		View row = adapter.listView.findViewWithTag(imagePath);
		// Only the avatar containers, which are RelativeLayouts, take the image; any other view
		// with the same tag is skipped.
		if(row instanceof RelativeLayout){
			RelativeLayout layout = (RelativeLayout) row;
			if (layout != null) {
				Logger.info("loadImage3", "path = " + imagePath + ",bitmap = " + bitmap);
				layout.setBackgroundDrawable(new BitmapDrawable(bitmap));
				BitmapCache.put(imagePath, bitmap);
			}
		}
	}
}
