/*
 * A Binder handed to bound clients; it only keeps the FileCache service passed in.
 */
package com.velvivex.service;

import android.os.Binder;

public class FileCacheBinder extends Binder {
	final FileCache fileCache;

	public FileCacheBinder(FileCache fileCache) {
		super();
		this.fileCache = fileCache;
	}

}
