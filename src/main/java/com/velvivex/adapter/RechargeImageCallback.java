/*
 * Receives icons that ImageUtils loads later for RechargeAdapter and puts each into the cell still
 * tagged with that path.
 */
package com.velvivex.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velvivex.util.ImageCallback;

/**
 * 充值适配器的图片回调对象
 */
class RechargeImageCallback implements ImageCallback {

	final RechargeAdapter adapter;
	
	RechargeImageCallback(RechargeAdapter adapter){
		this.adapter=adapter;
	}
	
	/**
	 * 加载到内存时调用
	 */
	@Override
	public void onImageLoaded(Bitmap bitmap, String path, boolean isCache) {
		//不作任何事情
	}

	/**
	 * 加载到本地或下载到本地时调用
	 */
	@Override
	public void onImageLoaded(Bitmap bitmap, String path) {
		// The lookup uses the path tag set in getView; if the cell was recycled for another path,
		// no view matches and the bitmap is neither shown nor cached.
		ImageView image = (ImageView) this.adapter.gridView.findViewWithTag(path);
		if (image != null && bitmap!=null) {
			this.adapter.imageCache.put(bitmap, path);//将图片放入缓存中
			image.setImageBitmap(bitmap);
		}
	}

}
