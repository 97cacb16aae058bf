/*
 * Load-more step for the fans list. If fansList2 grew since the last request, it records the size,
 * adds 20 to fansOffset and starts LoadFeedItemsThread; otherwise it ends loading with false.
 */
package com.velvivex.activity;

class FansRefreshRunnable implements Runnable{
	final PersonalMainPageActivity activity;
	FansRefreshRunnable(PersonalMainPageActivity activity){
		this.activity= activity;
	}
		@Override
		public void run() {
			if (activity.fansFlag != activity.fansList2.size()) {
				// 设置最后加载的记录条件.也就是最后一行内容的索引.
				activity.fansFlag = activity.fansList2.size();
				activity.fansOffset += 20;
				new LoadFeedItemsThread(activity).start();
			} else {
				activity.fansRefresh.onLoadMoreComplete(false, activity.fansList2.size());
			}

		}
}
