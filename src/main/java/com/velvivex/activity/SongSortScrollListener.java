/*
 * Triggers the activity's next load when scrolling comes to rest on the list's last row and the
 * activity still reports that more can be loaded.
 */
package com.velvivex.activity;

import android.widget.AbsListView;

class SongSortScrollListener implements android.widget.AbsListView.OnScrollListener {
	SongSortScrollListener(SongSortActivity activity) {
		this.activity = activity;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// State 0 is the idle state, so nothing loads mid-fling; falling through to default only
		// breaks.
		case 0:
			boolean scrollEnd = view.getLastVisiblePosition() == view.getCount() - 1;
			if (scrollEnd) {
				if (activity.canLoadMore) {
					// The offset grows by 15 per load, for example 0, then 15, then 30.
					activity.pageIndex += 15;
					activity.loadData();
				}
			}
		default:
			break;
		}
	}

	final SongSortActivity activity;
}
