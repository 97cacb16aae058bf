/*
 * Posts what 5 to uiHandler from a separate thread, so ShareHandler calls shareToQzone on the UI
 * thread once the message is dequeued.
 */
package com.velvivex.activity;

import android.os.Message;

/**
 * 通知主线程执行QQ空间分享
 */
class ShareDelayThread extends Thread {
	final ShareActivity activity;

	ShareDelayThread(ShareActivity act) {
		activity = act;
	}

	@Override
	public void run() {
		super.run();
		try {
			Message msg = new Message();
			msg.what = 5;
			activity.uiHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
