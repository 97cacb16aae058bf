/*
 * Loads more search results when scrolling stops with the last row visible and canLoadMore is set.
 * It moves pageIndex by ten first, so loadData fetches the next page.
 */
package com.velvivex.activity;

import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener {
	final SongSearchActivity activity;
	
	SearchScrollListener(SongSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// 判断是滚动到底部
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				// The offset grows only when the next page is loaded.
				if (activity.canLoadMore) {
					// Offsets go 0, 10, 20 for successive pages.
					activity.pageIndex += 10;
					activity.loadData();
				}
			}
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
