/*
 * Handles pull-to-refresh by stamping the update time, resetting pageOffset and currentPage to 0,
 * and starting a new first-page fetch. The refresh indicator ends at once, before that fetch
 * returns.
 */
package com.velvivex.activity;

import java.util.Date;

class RecommendMusicRefreshRunnable implements Runnable
{
	RecommendMusicRefreshRunnable(RecommendMyselfMusicActivity activity)
	{
		this.activity = activity;
	}

	final RecommendMyselfMusicActivity activity;

	@Override
	public void run()
	{
		activity.updatedAtText.setText(new StringBuilder().append("最近更新:")
				.append(new Date().toLocaleString()).toString());
		activity.pageOffset = 0;
		activity.currentPage = 0;
		new RecommendMusicFirstPageThread(activity).start();
		activity.refreshView.onRefreshComplete();
	}
}
