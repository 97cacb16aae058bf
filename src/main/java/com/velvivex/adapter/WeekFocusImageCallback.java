/*
 * Delivers bitmaps loaded for WeekFocusAdapter avatars. The three-argument onImageLoaded looks the
 * avatar up in the adapter's ListView by its file-path tag, sets the bitmap as its background and
 * caches it; the flag and the two-argument form go unused.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.velvivex.util.BitmapCache;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.Logger;

class WeekFocusImageCallback implements ImageCallback {

	final WeekFocusAdapter adapter;

	WeekFocusImageCallback(WeekFocusAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imagePath) {
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imagePath,
			boolean flag) {
		// A recycled avatar that now carries a different path is not matched, so it keeps the
		// image it shows now.
		View row = adapter.listView.findViewWithTag(imagePath);
		if(row != null){
			Logger.info("loadImage3", "path = " + imagePath + ",bitmap = " + bitmap);
			row.setBackgroundDrawable(new BitmapDrawable(bitmap));
			BitmapCache.put(imagePath, bitmap);
		}
	}
}
