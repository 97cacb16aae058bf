/*
 * Pushes the categories stored in activity.songs into the adapter and ends the refresh spinner.
 * The message content is ignored, so success and what 0 failure messages are handled alike.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 歌曲分类列表Handler
 */
class SongSortListHandler extends Handler {
	SongSortListHandler(SongSortListActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		activity.adapter.setItems(activity.songs);
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
	}

	final SongSortListActivity activity;
}
