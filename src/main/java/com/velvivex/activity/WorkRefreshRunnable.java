/*
 * Load-more step for worksList. A changed size is recorded in worksFlag, worksOffset grows by 20
 * and LoadPageItemsThread starts. With the size unchanged, say 40 then 40, loading ends with
 * false.
 */
package com.velvivex.activity;

class WorkRefreshRunnable implements Runnable {
	final PersonalMainPageActivity activity;

	WorkRefreshRunnable(PersonalMainPageActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		if (activity.worksFlag != activity.worksList.size()) {
			// 设置最后加载的记录条件.也就是最后一行内容的索引.
			activity.worksFlag = activity.worksList.size();
			activity.worksOffset += 20;
			new LoadPageItemsThread(activity).start();

		} else {
			activity.myMusicRefresh.onLoadMoreComplete(false,activity.worksList.size());
		}
	}
}
