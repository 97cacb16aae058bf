/*
 * Shows goods pictures that ImageUtils loads later in whichever ShopAdapter cell still carries the
 * matching url tag.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;

class ShopImageCallback implements ImageCallback {
	final ShopAdapter adapter;
	
	ShopImageCallback(ShopAdapter adapter){
		this.adapter=adapter;
	}

	/**
	 * 加载到内存时调用
	 */
	@Override
	public void onImageLoaded(Bitmap bitmap, String path, boolean isCache) {
		// 不作任何事情
	}

	/**
	 * 加载到本地或下载到本地时调用
	 */
	@Override
	public void onImageLoaded(Bitmap bitmap, String path) {
		// No match means the cell now shows another item, so the bitmap is dropped; a null bitmap
		// clears the matched image.
		ImageView view = (ImageView) this.adapter.gridView.findViewWithTag(path);
		if (view != null) {  
            view.setImageBitmap(bitmap);
        }  

	}

}
