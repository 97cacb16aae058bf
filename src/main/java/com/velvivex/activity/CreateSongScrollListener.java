/*
 * Loads the next page when scrolling stops with the last item visible. It advances the current
 * tab's offset by 15, the page size CreateSongLoadThread requests, e.g. newPage 30 becomes 45,
 * then calls loadSongs.
 */
package com.velvivex.activity;

import android.widget.AbsListView;

/**
 * 创建歌曲滚动监听
 *
 */
class CreateSongScrollListener implements AbsListView.OnScrollListener {
	final CreateSongMyselfListActivity activity;
	
	CreateSongScrollListener(CreateSongMyselfListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch(scrollState)
		{
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// getCount() - 1 is the last adapter position; stopping with any earlier item last on
			// screen loads nothing.
			if(view.getLastVisiblePosition() == (view.getCount() - 1))
			{
				if(activity.currentTab == 1)
				{
					activity.firePage = activity.firePage + 15;
				    activity.loadSongs("");
				}else
				{
					activity.newPage = activity.newPage + 15;
				    activity.loadSongs("");
				}
			}
			break;
		}
	}

}
