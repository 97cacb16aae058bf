/*
 * Sizes cache entries by their bitmap bytes and moves evicted bitmaps into a shared soft-reference
 * map.
 */
package com.velvivex.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

/**
 * 按字节数计算大小的bitmap LRU缓存。被挤出的bitmap转入BitmapCache的软引用缓存。
 */
class BitmapLruCache extends LruCache {

	BitmapLruCache(int maxBytes) {
		super(maxBytes);
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		Bitmap bitmap = (Bitmap) value;
		// The size is bytes per row times rows, so a 100x100 ARGB_8888 bitmap counts as 400*100 =
		// 40000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	@Override
	protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
		// Only size evictions move bitmaps into softCache, under a lock on it; an explicit remove
		// or a replacement drops the old bitmap.
		if (evicted && oldValue != null) {
			synchronized (BitmapCache.softCache) {
				BitmapCache.softCache.put(key, new SoftReference(oldValue));
			}
		}
	}
}
