/*
 * Load-more step for the chorus list. If chorusList grew since the last request, it records the
 * size, adds 20 to chorusOffset and fetches more; otherwise it calls onLoadMoreComplete with
 * false.
 */
package com.velvivex.activity;

class ChorusRefreshRunnable implements Runnable{
	final PersonalMainPageActivity activity;
	ChorusRefreshRunnable(PersonalMainPageActivity activity){
		this.activity= activity;
	}
		@Override
		public void run() {
			if (activity.chorusFlag != activity.chorusList.size()) {
				// 设置最后加载的记录条件.也就是最后一行内容的索引.
				activity.chorusFlag = activity.chorusList.size();
				activity.chorusOffset += 20;
				new FetchPhotoItemsThread(activity).start();
			} else {
				activity.launchChorusRefresh.onLoadMoreComplete(false, activity.chorusList.size());
			}
			
		}
}
