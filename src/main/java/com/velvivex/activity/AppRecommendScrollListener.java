/*
 * Starts another load for the app recommendation list when scrolling stops on its last row, and
 * records the list's total item count in the activity's currentPosition on every scroll callback.
 */
package com.velvivex.activity;

import android.widget.AbsListView;

import com.velvivex.util.Logger;

/**
 * 滚动到底部时加载更多。
 */
class AppRecommendScrollListener implements AbsListView.OnScrollListener {

	final AppRecommendActivity activity;

	AppRecommendScrollListener(AppRecommendActivity activity) {
		this.activity = activity;
	}

	/**
	 * 更新列表大小
	 * 
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		activity.currentPosition = totalItemCount;
		Logger.info("AppRecommendActivity", "totalItemCount = "
				+ totalItemCount);
	}

	/**
	 * 加载更多信息
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only triggers while hasMore and isLoading are both false; otherwise a scroll stop does
		// nothing.
		if (!activity.hasMore && !activity.isLoading) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
					// 当最后一个项目完全显示时发送更新请求
					new Thread(new AppRecommendLoadRunnable(activity, false)).start();
				}
			}
		}

	}

}
