/*
 * When an asynchronous image load finishes, sets the bitmap on the grid's ImageView tagged with
 * that URL, if such a view exists. Unlike the gold variant, it does not cache the bitmap and sets
 * it even when null. The three-argument overload does nothing.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ShopGoodsImageCallback implements com.velvivex.util.ImageCallback {
	final ShopGoodsAdapter page;

	ShopGoodsImageCallback(ShopGoodsAdapter page) {
		this.page = page;
	}

	@Override
	public void onImageLoaded(Bitmap bm, String bmUrl, boolean isLocalCache) {
	}

	@Override
	public void onImageLoaded(Bitmap bm, String bmUrl) {
		ImageView imageView = (ImageView) page.gridView.findViewWithTag(bmUrl);
		if (imageView != null) {
			imageView.setImageBitmap(bm);
		}
	}
}
