/*
 * Starts the next-page fetch only if musicList has grown since the last load-more; otherwise it
 * ends the load-more state.
 */
package com.velvivex.activity;

class RecommendMusicLoadMoreRunnable implements Runnable
{
	RecommendMusicLoadMoreRunnable(RecommendMyselfMusicActivity activity)
	{
		this.activity = activity;
	}

	final RecommendMyselfMusicActivity activity;

	@Override
	public void run()
	{
		// For example, once 20 items are loaded, currentPage becomes 20; if that fetch adds
		// nothing, the next call sees 20 and stops.
		if (activity.currentPage != activity.musicList
				.size())
		{
			activity.currentPage = activity.musicList.size();
			activity.pageOffset += 20;
			new RecommendMusicNextPageThread(activity).start();
		} else
		{
			activity.refreshView
					.onLoadMoreComplete(false, activity.musicList.size());
		}
	}
}
