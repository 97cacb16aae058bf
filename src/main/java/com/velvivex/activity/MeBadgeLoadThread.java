/*
 * Fetches the earned badge codes and the user's badges on a worker thread and stores them in
 * earnedBadges and allBadges, then posts code 0 so MeBadgeHandler reads the fields it just filled.
 * Any exception posts code 1 instead.
 */
package com.velvivex.activity;

import android.os.Message;

class MeBadgeLoadThread extends Thread {

	final MeBadgeActivity activity;

	MeBadgeLoadThread(MeBadgeActivity act) {
		this.activity = act;
	}

	public void run() {

		try {

			activity.earnedBadges = activity.badgeData.getBadgeCodes();
			activity.allBadges = activity.badgeData.getUserBadges(activity.userId, "");

			Message msg = Message.obtain();
			msg.what = 0;
			activity.handler.sendMessage(msg);
		} catch (Exception e) {
			Message msg = Message.obtain();
			msg.what = 1;
			activity.handler.sendMessage(msg);
			e.printStackTrace();
		}
		super.run();
	}

}
