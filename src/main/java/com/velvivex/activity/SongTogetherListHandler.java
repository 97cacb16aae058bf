/*
 * Merges a page of duet songs from the "list" bundle key into SongTogetherListActivity.songs and
 * refreshes the view.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class SongTogetherListHandler extends Handler {
	SongTogetherListHandler(SongTogetherListActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		// This test runs before the refresh clear and the merge, so it sees the previous count;
		// fewer than 3 songs held so far removes the loading footer.
		if (activity.songs.size() < 3)
			activity.listView.removeFooterView(activity.footerView);
		if (activity.refreshing) {
			activity.songs.clear();
			activity.refreshing = false;
		}
		List list = (List) message.getData().getSerializable("list");
		if (list != null)
			activity.songs.addAll(list);
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
	}

	final SongTogetherListActivity activity;
}
