/*
 * A Binder for bound clients that only keeps the MusicDownloadService that created it.
 */
package com.velvivex.service;

import android.os.Binder;

public class DownloadBinder extends Binder {
	final MusicDownloadService service;

	public DownloadBinder(MusicDownloadService service) {
		super();
		this.service = service;
	}
	
}
