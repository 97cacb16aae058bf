/*
 * Load-more step for originalList2. A changed size is recorded in originalFlag, originalOffset
 * goes from 0 to 20, 40 and so on, and LoadAlbumItemsThread starts. An unchanged size ends loading
 * with false.
 */
package com.velvivex.activity;

class OriginalRefreshRunnable implements Runnable {
	final PersonalMainPageActivity activity;

	OriginalRefreshRunnable(PersonalMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.originalFlag != activity.originalList2.size()) {
			// 设置最后加载的记录条件.也就是最后一行内容的索引.
			activity.originalFlag = activity.originalList2.size();
			activity.originalOffset += 20;
			new LoadAlbumItemsThread(activity).start();
		} else {
			activity.originalRefresh.onLoadMoreComplete(false, activity.originalList2.size());
		}
	}
}
