/*
 * Loads one page of recommended apps from ServerApi on the calling thread and appends it to the
 * activity's appList, reporting progress to the activity's handler with numeric message codes.
 * isLoading is set for the length of the run. pageIndex advances only after a non-empty page, so
 * the next run asks for the following page.
 */
package com.velvivex.activity;

import java.util.List;

import com.velvivex.api.ServerApi;
import com.velvivex.util.Logger;

class AppRecommendLoadRunnable implements Runnable {
	
	final AppRecommendActivity activity;
	private boolean refresh;

	public AppRecommendLoadRunnable(AppRecommendActivity act, boolean refresh) {
		super();
		this.activity=act;
		this.refresh = false;
		this.refresh = refresh;
	}

	public void run() {

		Logger.info("AppRecommendActivity", "LoadAppRecommendRunnable start");
		activity.isLoading = true;
		// When refreshing, 1000 is sent before the request and 1001 after it; a plain load ends
		// with 1002 instead.
		if (refresh) {
			activity.handler.sendEmptyMessage(1000);
		}
		try {
			// Worked number: with pageIndex 2 and pageSize 20, skip is 40, so the request starts
			// after the first 40 entries.
			int skip = activity.pageIndex * activity.pageSize;
			List tempAppList = new ServerApi().getAppRecommendList(skip, activity.pageSize,
					"6,7,9,11,12,17,24");
			// On a null or empty page, pageIndex stays unchanged and the method returns early
			// after sending 1004, preceded by 1001 when refreshing.
			if (tempAppList == null || tempAppList.isEmpty()) {
				activity.isLoading = false;
				activity.hasMore = true;
				if (refresh) {
					activity.handler.sendEmptyMessage(1001);
				}
				activity.handler.sendEmptyMessage(1004);
				return;
			}
			activity.appList.addAll(tempAppList);
			activity.pageIndex++;
		} catch (Exception e) {
			e.printStackTrace();
			activity.isLoading = false;
			activity.handler.sendEmptyMessage(1005);
			activity.handler.sendEmptyMessage(1001);
			Logger.error("AppRecommendActivity", "getAppRecommend error msg = " + e.getMessage());
		}
		if (refresh) {
			activity.handler.sendEmptyMessage(1001);
		} else {
			activity.handler.sendEmptyMessage(1002);
		}
		activity.isLoading = false;
	}

}
