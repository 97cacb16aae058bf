package com.velvivex.util;

import android.graphics.Bitmap;

/**
 * 图片异步加载完成的回调。loadBitmapWithCallback/loadBitmapFromUrl回调两个参数的方法，
 * loadBitmapOrFetch/loadBitmapAsync回调带标记的方法。
 */
public interface ImageCallback extends FlaggedImageCallback {
	void onImageLoaded(Bitmap bitmap, String path);
}
