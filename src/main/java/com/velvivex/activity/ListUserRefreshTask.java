/*
 * Restarts the ranking from the first page: stamps the update time, resets pageIndex and total to
 * 0 so load-more paging starts over, then starts ListUserRefreshThread and shows the refreshing
 * indicator.
 */
package com.velvivex.activity;

import java.util.Date;

class ListUserRefreshTask implements Runnable {

	final ListUserActivity activity;

	ListUserRefreshTask(ListUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updatedAtView.setText("最近更新:" + new Date().toLocaleString());
		activity.pageIndex = 0;
		activity.total = 0;
		new ListUserRefreshThread(activity).start();
		activity.refreshView.showRefreshing();
	}
}
