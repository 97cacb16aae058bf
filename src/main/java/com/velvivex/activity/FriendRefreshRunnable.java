/*
 * Load-more step for the friend list. If fwiList2 grew since the last request, it records the
 * size, adds 20 to fwiOffset and starts LoadStatusItemsThread; otherwise it ends loading with
 * false.
 */
package com.velvivex.activity;

class FriendRefreshRunnable implements Runnable {
	final PersonalMainPageActivity activity;

	FriendRefreshRunnable(PersonalMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.fwiFlag != activity.fwiList2.size()) {
			// 设置最后加载的记录条件.也就是最后一行内容的索引.
			activity.fwiFlag = activity.fwiList2.size();
			activity.fwiOffset += 20;
			new LoadStatusItemsThread(activity).start();
		} else {
			activity.fwiRefresh.onLoadMoreComplete(false, activity.fwiList2.size());
		}
	}
}
