/*
 * Starts another page only if ktvList has grown since the last one. It records the size in
 * loadedCount and moves pageIndex forward by 20, so 20 loaded rows give pageIndex 20. Otherwise it
 * only closes the footer.
 */
package com.velvivex.activity;

// 滚动到底部继续加载任务
class FindKTVLoadMoreTask implements Runnable {
	FindKTVActivity activity;

	FindKTVLoadMoreTask(FindKTVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loadedCount != activity.ktvList.size()) {
			activity.loadedCount = activity.ktvList.size();
			activity.pageIndex += 20;

			new FindKTVAppendLoadThread(activity).start();
		} else {
			// 使刷新后小头标复位
			activity.pullRefreshView.onLoadMoreComplete(false, activity.ktvList.size());
		}
	}
}
