/*
 * Pull-to-refresh for originals: shows the current local time in updatedAtText, zeroes
 * originalOffset and originalFlag, starts LoadAlbumDataThread and ends the refresh indicator.
 */
package com.velvivex.activity;

import java.util.Date;

class UpdateTimeRefreshRunnable implements Runnable {
	final PersonalMainPageActivity activity;

	UpdateTimeRefreshRunnable(PersonalMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		activity.updatedAtText.setText("最近更新:"
				+ new Date().toLocaleString());

		activity.originalOffset = 0;
		activity.originalFlag = 0;
		new LoadAlbumDataThread(activity).start();
		activity.originalRefresh.onRefreshComplete();
	}
}
