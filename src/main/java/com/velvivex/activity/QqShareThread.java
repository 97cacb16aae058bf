/*
 * Runs the Tencent Weibo share off the UI thread and reports through the activity's mainHandler:
 * on success it starts a ShareRecordThread2 for the current user with "share" and "qq" and sends
 * 15, otherwise it sends 14.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.util.UserPrefs;

class QqShareThread extends Thread {

	final UpRecordActivity activity;

	QqShareThread(UpRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		if (activity.shareToTencentWeibo()) {
			ShareRecordThread2 shareToQQThread = new ShareRecordThread2(activity,
					UserPrefs.loadUser(activity).getId(), "share", "qq");
			shareToQQThread.start();
			Message msgs = new Message();
			msgs.what = 15;
			activity.mainHandler.sendMessage(msgs);
		} else {
			Message msgs = new Message();
			msgs.what = 14;
			activity.mainHandler.sendMessage(msgs);
		}
	}
}
