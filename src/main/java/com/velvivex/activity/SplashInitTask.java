/*
 * Runs the splash activity's loadChannel, logging a fixed error message in place of the exception
 * if it fails.
 */
package com.velvivex.activity;

import com.velvivex.util.Logger;

class SplashInitTask implements Runnable {

	final SplashActivity activity;

	SplashInitTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.loadChannel();
		} catch (Exception e) {
			Logger.error("SppashActivity", "出现了错误");
		}
	}

}
