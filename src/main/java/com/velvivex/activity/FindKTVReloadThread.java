/*
 * Replaces activity.ktvList with the page given by pageIndex and pageSize for the current city,
 * area and business district, then sends message 0 so FindKTVHandler rebuilds the adapter. Any
 * exception sends message 4 and leaves the old list in place.
 */
package com.velvivex.activity;

import android.os.Message;

class FindKTVReloadThread extends Thread {
	FindKTVActivity activity;

	FindKTVReloadThread(FindKTVActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			activity.ktvList = activity.dataRequest.getKtvList(activity.cityName,
					activity.areaName, activity.secondAreaName,
					FindKTVActivity.longitude, FindKTVActivity.latitude,
					activity.pageIndex, activity.pageSize);
			Message msg = Message.obtain();
			msg.what = 0;
			activity.handler.sendMessage(msg);
		} catch (Exception e) {
			Message msg = Message.obtain();
			msg.what = 4;
			activity.handler.sendMessage(msg);
			e.printStackTrace();
		}
		super.run();
	}
}
