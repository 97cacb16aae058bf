/*
 * Soft reference to one cached bitmap, registered with the cache's reference queue and carrying
 * its owning cache and key.
 */
package com.velvivex.util;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

class BitmapEntry extends SoftReference {

	final BitmapCache2 owner;
	private String key;

	public BitmapEntry(final BitmapCache2 owner, Bitmap theDrawable,
			ReferenceQueue q, String theKey) {
		super(theDrawable, q);
		this.owner = owner;
		this.key = theKey;
	}
}
