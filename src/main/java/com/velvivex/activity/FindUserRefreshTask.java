/*
 * Runs as the pull-to-refresh callback. It stamps the header time, starts the reload thread and
 * resets the header at once, without waiting for the reload to finish.
 */
package com.velvivex.activity;

import java.util.Date;

/**
 * Reloads the first page of the current search and resets the pull-to-refresh header.
 */
class FindUserRefreshTask implements Runnable {
	final FindUserByNickNameActivity activity;

	FindUserRefreshTask(FindUserByNickNameActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.updatedAtText.setText("最近更新:" + new Date().toLocaleString());
		new FindUserRefreshThread(activity).start();
		// 使刷新后小头标复位
		activity.refreshView.onRefreshComplete();
	}
}
