/*
 * Fetches all song categories on a background thread into activity.songs, then messages the
 * handler; on failure it sends what 0 and songs is left unchanged.
 */
package com.velvivex.activity;

import android.os.Message;

class SongSortListLoadThread extends Thread {
	SongSortListLoadThread(SongSortListActivity activity) {
		this.activity = activity;
	}

	public void startLoading() {
		start();
	}

	public void run() {
		super.run();
		try {
			activity.songs = activity.songModel.getMusicSorts();
			Message message = activity.handler.obtainMessage();
			activity.handler.sendMessage(message);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(0);
			e.printStackTrace();
		}
	}

	final SongSortListActivity activity;

}
