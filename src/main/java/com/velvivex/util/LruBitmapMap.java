/*
 * LinkedHashMap capped at 40 entries that drops and logs its eldest entry; with accessOrder true,
 * eldest means least recently accessed.
 */
package com.velvivex.util;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("serial")
class LruBitmapMap extends LinkedHashMap {

	LruBitmapMap(int initialCapacity, float loadFactor,
			boolean accessOrder) {
		super(initialCapacity, loadFactor, accessOrder);
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry eldest) {
		int lruCapacity = 40;
		// LinkedHashMap asks this after each new insertion, so the 41st entry makes size 41, one
		// entry is evicted and the size returns to 40.
		boolean result = size() > lruCapacity;
		if (result) {
			Logger.info("BitmapLruReference", "Soft Reference limit , purge one");
		}
		return result;
	}
}
