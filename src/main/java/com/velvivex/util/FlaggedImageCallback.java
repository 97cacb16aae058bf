package com.velvivex.util;

import android.graphics.Bitmap;

/**
 * 图片异步加载完成的回调。flag为加载时调用方传入的标记。
 */
public interface FlaggedImageCallback {
	void onImageLoaded(Bitmap bitmap, String path, boolean flag);
}
