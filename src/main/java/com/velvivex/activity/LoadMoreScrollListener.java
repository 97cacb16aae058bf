/*
 * Loads the next page of a singer's songs when the list stops scrolling with its last row visible
 * and hasMore is set.
 */
package com.velvivex.activity;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	final SingerSongActivity activity;

	LoadMoreScrollListener(SingerSongActivity singerSongActivity) {
		activity=singerSongActivity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			if (view.getLastVisiblePosition() == (view.getCount()-1)) {
				//读取数据
				if (activity.hasMore) {
					// page is an offset that grows by 10, matching the 10 rows
					// SingerSongLoadThread asks for; successive loads use 0, 10, 20.
					activity.page+=10;
					activity.loadSongs();
				}
			}
			break;
		}
	}
}
