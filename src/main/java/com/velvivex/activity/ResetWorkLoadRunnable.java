/*
 * Pull-to-refresh for works: zeroes worksFlag and worksOffset, starts LoadFirstPageThread2 and
 * ends the refresh indicator without waiting for it.
 */
package com.velvivex.activity;

class ResetWorkLoadRunnable implements Runnable {
	final PersonalMainPageActivity activity;

	ResetWorkLoadRunnable(PersonalMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.worksFlag = 0;
		activity.worksOffset = 0;
		new LoadFirstPageThread2(activity).start();
		activity.myMusicRefresh.onRefreshComplete();
	}
}
