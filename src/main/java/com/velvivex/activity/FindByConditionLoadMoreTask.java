/*
 * Starts the next page load only if items has grown since the last load-more, recording its size
 * in page and moving offset forward by 20. For example, page 0 with 20 items becomes page 20 and
 * offset 20. The old page value goes to the load thread so it can be restored.
 */
package com.velvivex.activity;

// 滚动到底部继续加载任务
class FindByConditionLoadMoreTask implements Runnable {
	FindByConditionResultActivity activity;

	FindByConditionLoadMoreTask(FindByConditionResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.page != activity.items.size()) {
			int prevPage = activity.page;
			activity.page = activity.items.size();
			activity.offset += 20;

			new FindByConditionLoadThread(activity, prevPage).start();
		} else {
			// 使刷新后小头标复位
			activity.refreshView.onLoadMoreComplete(false, activity.items.size());
		}
	}
}
