/*
 * Handles pull-to-refresh. It stamps the update time, resets pageNumber and loadCount to 0 so
 * loading restarts at the first page, starts MatchDetailsLoadThread, and ends the refresh state
 * without waiting for it.
 */
package com.velvivex.activity;

import java.util.Date;

class MatchDetailsRefreshRunnable implements Runnable {
	final MatchDetailsActivity activity;

	MatchDetailsRefreshRunnable(MatchDetailsActivity matchDetailsActivity) {
		activity = matchDetailsActivity;
	}

	/**
	 * 异步更新线程runable
	 */
	@Override
	public void run() {
		activity.updatedText.setText("最近更新:" + new Date().toLocaleString());
		activity.pageNumber = 0;
		activity.loadCount = 0;
		new MatchDetailsLoadThread(activity).start();
		activity.refreshView.onRefreshComplete();
	}
}
