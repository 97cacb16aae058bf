/*
 * Runs the activity's shareToQzone off the calling thread, printing any exception instead of
 * letting it escape.
 */
package com.velvivex.activity;

class BackgroundLoadThread extends Thread {

	final UpRecordActivity activity;

	BackgroundLoadThread(UpRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		try {
			activity.shareToQzone();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
