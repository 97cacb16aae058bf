/*
 * Loads the area list for activity.cityName off the UI thread and reports to FindKTVHandler: 2
 * when at least one area came back, 3 when the list is empty, and 4 on any exception, a null list
 * included.
 */
package com.velvivex.activity;

import android.os.Message;

class FindKTVBusinessLoadThread extends Thread {
	FindKTVActivity activity;

	FindKTVBusinessLoadThread(FindKTVActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			activity.secondAreaList = activity.dataRequest.getCityAreaList(activity.cityName);
			if (activity.secondAreaList.size() > 0) {
				Message msg = Message.obtain();
				msg.what = 2;
				activity.handler.sendMessage(msg);
			} else {
				Message msg = Message.obtain();
				msg.what = 3;
				activity.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			Message msg = Message.obtain();
			msg.what = 4;
			activity.handler.sendMessage(msg);
			e.printStackTrace();
		}
		super.run();
	}
}
