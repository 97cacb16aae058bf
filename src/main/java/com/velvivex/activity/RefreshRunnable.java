/*
 * Handles pull-to-refresh for the fans screen. It stamps the update time and resets pageStart,
 * pageOffset and fansList so paging starts over. It then starts FansFirstPageThread and ends the
 * refresh gesture at once, without waiting for the load.
 */
package com.velvivex.activity;

import java.util.ArrayList;
import java.util.Date;

import com.velvivex.model.UserProfile2;

class RefreshRunnable implements Runnable{
	final MeFansActivity activity;
	RefreshRunnable(MeFansActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.updatedAtView.setText("最近更新:" + new Date().toLocaleString());

		activity.pageStart = 0;
		activity.pageOffset = 0;
		activity.fansList = new ArrayList<UserProfile2>();

		FansFirstPageThread loadThread = new FansFirstPageThread(activity);
		loadThread.start();

		activity.refreshView.finishRefresh();
	}

}
