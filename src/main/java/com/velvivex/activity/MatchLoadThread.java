/*
 * Loads page currentPage of the match list with pageSize entries off the UI thread, replacing
 * matches. It then sends what 0 to the handler, or what 2 if the call throws.
 */
package com.velvivex.activity;

import android.os.Message;

class MatchLoadThread extends Thread {
	final MatchActivity activity;

	MatchLoadThread(MatchActivity activity2) {
		activity = activity2;
	}

	@Override
	public void run() {
		try {
			activity.matches = activity.matchService.getMatchList(activity.currentPage, activity.pageSize);
			Message message = Message.obtain();
			message.what = 0;
			activity.handler.sendMessage(message);
		} catch (Exception e) {
			Message message = Message.obtain();
			message.what = 2;
			activity.handler.sendMessage(message);
			e.printStackTrace();
		}
		super.run();
	}
}
