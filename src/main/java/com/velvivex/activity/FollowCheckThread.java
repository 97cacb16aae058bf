/*
 * Calls userService.checkFollow for the logged-in user and endIndex on a worker thread and keeps
 * the raw reply in lastKeyword. A reply of "true" sends 2, "false" sends 3, and any other reply,
 * including null, sends 4. An exception sends 5.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.util.AppConfig;

class FollowCheckThread extends Thread {
	final MeFWIActivity activity;

	FollowCheckThread(MeFWIActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			activity.lastKeyword = activity.userService.checkFollow(AppConfig.loginUserId + "", activity.endIndex);
			// The literal comes first in each comparison so a null reply falls through to what 4
			// instead of throwing.
			if ("true".equals(activity.lastKeyword)) {
				Message message = Message.obtain();
				message.what = 2;
				activity.messageHandler.sendMessage(message);
			} else if ("false".equals(activity.lastKeyword)) {
				Message message = Message.obtain();
				message.what = 3;
				activity.messageHandler.sendMessage(message);
			} else {
				Message message = Message.obtain();
				message.what = 4;
				activity.messageHandler.sendMessage(message);
			}
		} catch (Exception e) {
			Message message = Message.obtain();
			message.what = 5;
			activity.messageHandler.sendMessage(message);
			e.printStackTrace();
		}
		super.run();
	}
}
