/*
 * Fetches one page of venues for the current city, area and business district and appends it to
 * activity.ktvList, then sends message 1 so FindKTVHandler refreshes the list. Any exception sends
 * message 4 instead. activity.areaList is overwritten with the raw page along the way.
 */
package com.velvivex.activity;

import android.os.Message;

class FindKTVAppendLoadThread extends Thread {
	FindKTVActivity activity;

	FindKTVAppendLoadThread(FindKTVActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			activity.areaList = activity.dataRequest.getKtvList(activity.cityName,
					activity.areaName, activity.secondAreaName,
					FindKTVActivity.longitude, FindKTVActivity.latitude,
					activity.pageIndex, activity.pageSize);
			for (int i = 0; i < activity.areaList.size(); i++) {
				activity.ktvList.add(activity.areaList.get(i));
			}
			Message msg = Message.obtain();
			msg.what = 1;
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
