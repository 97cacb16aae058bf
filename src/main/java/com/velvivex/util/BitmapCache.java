/*
 * Two-level in-memory bitmap cache keyed by path. put stores only into the LRU cache, while
 * getBitmap looks there first and then in a map of soft references. Each level is locked on its
 * own object.
 */
package com.velvivex.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

/**
 * 软引用和lru缓存的bitmap
 */
public class BitmapCache {
	// 使用lrucache对bitmap进行lru算法缓存
	private static final LruCache lruCache = new BitmapLruCache(8 * 1024 * 1024);
	// 使用软引用的map缓存
	final static LinkedHashMap softCache = new LruBitmapMap(40, 0.75f, true);

	/**
	 * 根据路径获取bitmap
	 */
	public static Bitmap getBitmap(String cacheKeyPath) {
		// 1.先根据路径从lrucache中获取相对应的bitmap
		synchronized (lruCache) {
			Bitmap bitmap = (Bitmap) lruCache.get(cacheKeyPath);
			if (bitmap != null) {
				Logger.info("BitmapLruReference", "get lru bitmap true");
				return bitmap;
			}
		}
		// 2.如果lrucache中没有找到，那么到软引用缓存中找
		Bitmap bitmap = null;
		synchronized (softCache) {
			SoftReference bitmapReference = (SoftReference) softCache.get(cacheKeyPath);
			if (bitmapReference != null) {
				bitmap = (Bitmap) bitmapReference.get();
				if (bitmap != null) {
					Logger.info("BitmapLruReference", "get reference bitmap true");
					return bitmap;
				} else {
					Logger.info("BitmapLruReference", "soft reference 已经被回收");
					// Dropping an entry whose bitmap was collected makes the next lookup for this
					// path miss at once; null is still returned.
					softCache.remove(cacheKeyPath);
				}
			}
			return bitmap;
		}
	}

	/**
	 * 清除缓存
	 */
	public static void clear() {
		// Only the LRU level is emptied; softCache entries stay.
		if (lruCache != null) {
			lruCache.evictAll();
		}
	}

	public static boolean put(String path, Bitmap bitmap) {
		if (null != bitmap) {
			synchronized (lruCache) {
				lruCache.put(path, bitmap);
				Logger.info("BitmapLruReference", "bitmap true");
				return true;
			}
		}
		return false;
	}
}
