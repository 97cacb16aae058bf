/*
 * Fetches the next page of history when scrolling comes to rest with the last list row visible and
 * the activity's hasMore flag set.
 */
package com.velvivex.activity;

import android.widget.AbsListView;

class SongTogetherHistoryScrollListener implements AbsListView.OnScrollListener {
	SongTogetherHistoryScrollListener(SongTogetherHistoryActivity activity) {
		this.activity = activity;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case 0:
			boolean scrollEnd = false;
			// With 20 rows, the end counts as reached when position 19 is the last row on screen.
			if (view.getLastVisiblePosition() == view.getCount() - 1)
				scrollEnd = true;
			if (scrollEnd) {
				if (activity.hasMore) {
					activity.pageIndex += 10;
					activity.loadHistory();
				}
			}
		default:
			break;
		}
	}

	final SongTogetherHistoryActivity activity;
}
