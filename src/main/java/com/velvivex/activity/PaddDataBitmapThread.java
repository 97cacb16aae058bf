/*
 * Loads a bitmap off the UI thread into the activity's backgroundBitmap field, then posts message
 * 4 to loadHandler so the handler side can apply it; any exception ends the thread with no
 * message.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.util.ImageUtils;

class PaddDataBitmapThread extends Thread {

	private String imagePath, imageKey;
	final PaddDataActivity activity;

	public PaddDataBitmapThread(PaddDataActivity activity, String imagePath,
			String imageKey) {
		this.activity = activity;
		this.imageKey = imageKey;
		this.imagePath = imagePath;
	}

	@Override
	public void run() {
		super.run();
		try {
			this.activity.backgroundBitmap = ImageUtils.loadOrDownload(this.imagePath, this.imageKey);
			Message msg = Message.obtain();
			msg.what = 4;
			this.activity.loadHandler.sendMessage(msg);
		} catch (Exception e) {

		}
	}

}
