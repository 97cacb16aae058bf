/*
 * Thread that runs the given Runnable while holding the splash activity.
 */
package com.velvivex.activity;

class SplashRunnableThread extends Thread {

	SplashRunnableThread(SplashActivity activity, Runnable runnable) {
		super(runnable);
		this.activity = activity;
	}

	final SplashActivity activity;
}
