/*
 * Loads the next page of live rooms when scrolling stops with the last row visible and no refresh
 * is running.
 */
package com.velvivex.activity;

import android.widget.AbsListView;

class LiveRoomScrollListener implements AbsListView.OnScrollListener {
	final LiveRoomListActivity activity;

	LiveRoomScrollListener(LiveRoomListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// 判断滚动到底部
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				if (!activity.refreshing) {
					// page grows by 20, matching the 20 rooms LiveRoomLoadTask requests from it:
					// 0, then 20, then 40.
					activity.page = activity.page + 20;
					activity.loadRemote();
				}
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

}
