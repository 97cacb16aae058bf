/*
 * Reloads the logged-in user's info on a worker thread and reports to payHandler. A non-null user
 * is saved to preferences and 7008 is sent, a null result sends 7007, and any exception sends
 * 7006. GoldMessageCallback's 7008 case then shows the gold count.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.util.AppConfig;
import com.velvivex.util.UserPrefs;

class GoldInfoThread extends Thread {
	final MeGoldActivity activity;

	GoldInfoThread(MeGoldActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			activity.loadLoginUserId();
			activity.currentUser = activity.shopService.getUserInfo(AppConfig.loginUserId, AppConfig.loginUserId);
			Message message = Message.obtain();
			if (activity.currentUser == null) {
				message.what = 7007;
			} else {
				message.what = 7008;
				// 存储登录用户
				UserPrefs.saveUser(activity, activity.currentUser);
			}
			activity.payHandler.sendMessage(message);
		} catch (Exception e) {
			Message message = Message.obtain();
			message.what = 7006;
			activity.payHandler.sendMessage(message);
			e.printStackTrace();
		}
		super.run();
	}
}
