/*
 * Stamps the refresh time, rewinds paging to the start and starts FindKTVReloadThread. The pull
 * header is closed at once, before the reload returns.
 */
package com.velvivex.activity;

import java.util.Date;

class FindKTVRefreshTask implements Runnable {
	FindKTVActivity activity;

	FindKTVRefreshTask(FindKTVActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.updatedAtText.setText("最近更新:" + new Date().toLocaleString());
		activity.pageIndex = 0;
		activity.loadedCount = 0;
		// 重新刷新
		new FindKTVReloadThread(activity).start();
		// 使刷新后小头标复位
		activity.pullRefreshView.onRefreshComplete();
	}
}
