/*
 * Applies a loaded bitmap to the grid's ImageView that is tagged with its URL, and caches the
 * bitmap. If no view carries that tag, because the cell was rebound, or if the bitmap is null,
 * nothing happens. The three-argument overload does nothing.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

class GoldRechargeImageCallback implements com.velvivex.util.ImageCallback {
	final GoldRechargeAdapter page;

	GoldRechargeImageCallback(GoldRechargeAdapter page) {
		this.page = page;
	}

	@Override
	public void onImageLoaded(Bitmap bm, String bmUrl, boolean isLocalCache) {
	}

	@Override
	public void onImageLoaded(Bitmap bm, String bmUrl) {
		ImageView imageView = (ImageView) page.gridView.findViewWithTag(bmUrl);
		if (imageView != null && bm != null) {
			page.bitmapCache.put(bm, bmUrl);
			imageView.setImageBitmap(bm);
		}
	}
}
