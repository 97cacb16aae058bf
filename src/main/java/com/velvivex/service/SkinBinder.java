/*
 * A Binder that only holds the SkinDownLoadService it was created with.
 */
package com.velvivex.service;

import android.os.Binder;

public class SkinBinder extends Binder {
	final SkinDownLoadService service;

	public SkinBinder(SkinDownLoadService service) {
		super();
		this.service = service;
	}

}
