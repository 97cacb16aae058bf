/*
 * Only scroll-state changes matter, so onScroll is left empty. The offset is moved before
 * loadRecords is called, so the load reads the new value.
 */
package com.velvivex.activity;

import android.widget.AbsListView;

/**
 * When the list comes to rest on its last row and more records remain, the next page of 10 is
 * loaded.
 */
class FlowerRecordScrollListener implements AbsListView.OnScrollListener {
	final FlowerRecordActivity activity;

	FlowerRecordScrollListener(FlowerRecordActivity activity) {
		this.activity = activity;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes any header and footer rows, so the check matches only when the very
		// last row, footer included, is on screen.
		if (scrollState == SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1
				&& activity.hasMore) {
			activity.pageIndex += 10;
			activity.loadRecords();
		}
	}
}
