package com.velvivex.util;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 按key缓存Drawable，使用软引用，内存不足时可被回收。
 */
public class DrawableCache {
	private static DrawableCache instance;
	private final HashMap<String, SoftReference<Drawable>> cache = new HashMap<String, SoftReference<Drawable>>();

	public static synchronized DrawableCache getInstance() {
		if (instance == null) {
			instance = new DrawableCache();
		}
		return instance;
	}

	public synchronized void put(Drawable drawable, String key) {
		if (key != null && drawable != null) {
			cache.put(key, new SoftReference<Drawable>(drawable));
		}
	}

	public void putDrawable(Drawable drawable, String key) {
		put(drawable, key);
	}

	public synchronized Drawable get(String key) {
		if (key == null) {
			return null;
		}
		SoftReference<Drawable> ref = cache.get(key);
		if (ref == null) {
			return null;
		}
		Drawable d = ref.get();
		if (d == null) {
			cache.remove(key);
		}
		return d;
	}

	public Drawable getDrawable(String key) {
		return get(key);
	}
}
