/*
 * Pull-to-refresh action: it stamps the update time, resets offset and pageNumber to 0 and starts
 * PagedLoadThread, then ends the refresh state at once without waiting for the thread.
 */
package com.velvivex.activity;

import java.util.Date;

class MeFWIRefreshRunnable implements Runnable {
	
	final MeFWIActivity activity;
	MeFWIRefreshRunnable(MeFWIActivity act) {
		this.activity = act;
	}

	@Override
	public void run() {
		activity.updatedAtView.setText("最近更新:" + new Date().toLocaleString());
		activity.offset = 0;
		activity.pageNumber = 0;
		new PagedLoadThread(activity).start();
		activity.refreshView.onRefreshComplete();
	}

}
