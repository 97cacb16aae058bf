/*
 * Submits the user's match registration off the UI thread and reports the outcome to
 * messageHandler. The server reply is kept in activity.matchTitle, which code 2 of
 * MatchInsertHandler shows as a toast, so the field is written before any message is sent.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.util.AppConfig;

class MatchInsertThread extends Thread {

	final MatchInsertActivity activity;

	MatchInsertThread(MatchInsertActivity act) {
		this.activity = act;
	}

	public void run() {

		try {
			activity.matchTitle = activity.matchApi.insertMatchUser(AppConfig.currentUserId, activity.matchId,
					activity.userName, activity.age, activity.area, activity.phone);
			// The reply is compared as text: "true" maps to code 1, "false" to 0, and anything
			// else, null included, to 2.
			if ("true".equals(activity.matchTitle)) {
				Message msg = Message.obtain();
				msg.what = 1;
				activity.messageHandler.sendMessage(msg);
			} else if ("false".equals(activity.matchTitle)) {
				Message msg = Message.obtain();
				msg.what = 0;
				activity.messageHandler.sendMessage(msg);
			} else {

				Message msg = Message.obtain();
				msg.what = 2;
				activity.messageHandler.sendMessage(msg);

			}
		} catch (Exception e) {
			// Any exception from the request is reported as code 5.
			Message msg = Message.obtain();
			msg.what = 5;
			activity.messageHandler.sendMessage(msg);
			e.printStackTrace();
		}
		super.run();
	}
}
