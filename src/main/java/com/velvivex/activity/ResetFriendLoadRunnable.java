/*
 * Pull-to-refresh for friends: zeroes fwiOffset and fwiFlag, starts LoadStatusThread and ends the
 * refresh indicator without waiting for it.
 */
package com.velvivex.activity;

class ResetFriendLoadRunnable implements Runnable {
	final PersonalMainPageActivity activity;

	ResetFriendLoadRunnable(PersonalMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.fwiOffset = 0;
		activity.fwiFlag = 0;
		new LoadStatusThread(activity).start();
		activity.fwiRefresh.onRefreshComplete();
	}
}
