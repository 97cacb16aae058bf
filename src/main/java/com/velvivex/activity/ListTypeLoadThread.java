/*
 * Loads the list types for the activity's city on a background thread into activity.items, then
 * posts what 0 on success or what 2 on any exception to the handler.
 */
package com.velvivex.activity;

import android.os.Message;

class ListTypeLoadThread extends Thread {

	final ListTypeActivity activity;

	ListTypeLoadThread(ListTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg;
		try {
			activity.items = activity.dataModel.fetchListTypes(activity.city);
			msg = Message.obtain();
			msg.what = 0;
			activity.handler.sendMessage(msg);
		} catch (Exception e) {
			msg = Message.obtain();
			msg.what = 2;
			activity.handler.sendMessage(msg);
			e.printStackTrace();
		}
		super.run();
	}
}
