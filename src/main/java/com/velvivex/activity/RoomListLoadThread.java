/*
 * Runs XRoomListFixedActivity.loadData on its own thread, so loading stays off the UI thread.
 */
package com.velvivex.activity;

class RoomListLoadThread extends Thread {
	final XRoomListFixedActivity activity;

	RoomListLoadThread(XRoomListFixedActivity act) {
		this.activity = act;
	}

	@Override
	public void run() {
		activity.loadData();
	}
}
