/*
 * Loads one page of 10 duet songs from activity.searchHelper: the start list when the keyword is
 * empty, otherwise search results for it. The rows go to the handler under "list".
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Message;

import java.io.Serializable;
import java.util.List;

/**
 * 和唱列表线程
 */
class SongTogetherListLoadThread extends Thread {
	private String keyword;

	public SongTogetherListLoadThread(SongTogetherListActivity activity,
			String keyword) {
		// The "" default is overwritten at once; a null keyword makes the equals call in run
		// throw, which the catch turns into a what 0 message.
		this.keyword = "";
		this.activity = activity;
		this.keyword = keyword;
	}

	public void startLoading() {
		start();
	}

	public void run() {
		super.run();
		List songs = null;
		try {
			if (keyword.equals(""))
				songs = activity.searchHelper.fetchStartList(
						activity.pageIndex, 10);
			if (!keyword.equals(""))
				songs = activity.searchHelper.searchStartList(keyword,
						activity.pageIndex, 10);
			Bundle data = new Bundle();
			data.putSerializable("list", (Serializable) songs);
			Message message = activity.handler.obtainMessage();
			message.setData(data);
			activity.handler.sendMessage(message);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(0);
			e.printStackTrace();
		}
	}

	final SongTogetherListActivity activity;

}
