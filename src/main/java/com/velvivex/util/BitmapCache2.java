/*
 * Process-wide in-memory bitmap cache: put wraps each bitmap in a soft-referenced BitmapEntry held
 * in a Hashtable under its key, and get2 unwraps it, so the garbage collector may reclaim cached
 * bitmaps under memory pressure.
 */
package com.velvivex.util;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.util.Hashtable;

/**
 * @note 内存缓存
 */
public class BitmapCache2 {

	private Hashtable cache;
	private static BitmapCache2 instance;
	@SuppressWarnings("rawtypes")
	private ReferenceQueue referenceQueue;

	private BitmapCache2() {
		cache = new Hashtable();
		referenceQueue = new ReferenceQueue();
	}

	public static BitmapCache2 getInstance() {
		// Created on the first call; every later caller shares that one cache.
		if (instance == null) {
			instance = new BitmapCache2();
		}
		return instance;
	}

	/** 获取指定key的缓存的Bitmap对象 */
	public Bitmap get2(String key) {
		if (key == null || cache == null) {
			return null;
		}
		Bitmap ret = null;
		// Returns null both for an unknown key and for an entry whose bitmap has already been
		// reclaimed.
		if (cache.containsKey(key))
			ret = (Bitmap) ((BitmapEntry) cache.get(key)).get();
		return ret;
	}

	/** 将Bitmap对象放入到缓存中 */
	public void put(Bitmap value, String key) {
		if (key != null) {
			BitmapEntry be = new BitmapEntry(this, value, referenceQueue, key);
			// A second put with the same key replaces the earlier entry.
			cache.put(key, be);
		}
	}
}
