/*
 * Fetches the next page of comments for activity.musicId on a worker thread. activity.noMoreData
 * is set true while the request runs and is cleared on success or failure. The offset is the
 * number of comments already held, so with 40 loaded it asks for up to 20 starting at 40.
 */
package com.velvivex.activity;

import java.util.List;

import com.velvivex.api.MusicApi;

/**
 * 查询评论列表的线程
 */
class CommendLoadMoreThread extends Thread {

	final CommendListActivity activity;

	CommendLoadMoreThread(CommendListActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		try {
			activity.noMoreData = true;
			activity.handler.sendEmptyMessage(1003);
			MusicApi musicApi = new MusicApi();
			final List list = musicApi.getMusicComments(activity.musicId,
					activity.comments.size(), 20);
			// The adapter shows comments, so the page is added on the UI thread, before 1000
			// tells the adapter.
			activity.handler.post(new Runnable() {
				public void run() {
					activity.comments.addAll(list);
					activity.noMoreData = false;
				}
			});
			activity.handler.sendEmptyMessage(1004);
			activity.handler.sendEmptyMessage(1000);
		} catch (Exception e) {
			activity.noMoreData = false;
			activity.handler.sendEmptyMessage(1004);
			e.printStackTrace();
		}
	}
}
