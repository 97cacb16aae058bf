/*
 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
 * creates it, and that thread must have one.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SendFailHandler extends Handler {
	
	final SongMixerActivity activity;
	
	SendFailHandler(SongMixerActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Shows a retry prompt for any message.
	 */
	public void handleMessage(Message msg) {
		Toast.makeText(activity, "音频发送失败，请重试！", Toast.LENGTH_SHORT).show();
	}

}
