/*
 * Runs the Tencent Weibo share off the UI thread. On success it starts a ShareRecordThread for the
 * "qq" platform and posts what 15 to uiHandler; otherwise it posts what 14.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.util.UserPrefs;

class QqShareCheckThread extends Thread {
	final ShareActivity activity;

	QqShareCheckThread(ShareActivity act) {
		activity = act;
	}

	@Override
	public void run() {
		super.run();
		if (activity.shareToTxWeibo()) {
			new ShareRecordThread(activity, UserPrefs.loadUser(activity).getId(), "share", "qq").start();
			Message msg = new Message();
			msg.what = 15;
			activity.uiHandler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 14;
			activity.uiHandler.sendMessage(msg);
		}
	}
}
