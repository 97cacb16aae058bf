/*
 * TimerTask that adds one to ChatActivity.recordSeconds each time its timer fires.
 */
package com.velvivex.activity;

import java.util.TimerTask;

class ChatDurationTask extends TimerTask {
	final ChatActivity activity;

	ChatDurationTask(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.recordSeconds++;
	}
}
