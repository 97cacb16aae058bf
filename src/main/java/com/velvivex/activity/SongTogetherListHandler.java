package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class SongTogetherListHandler extends Handler {
	SongTogetherListHandler(SongTogetherListActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		if (activity.songs.size() < 3)
			activity.listView.removeFooterView(activity.footerView);
		List list = (List) message.getData().getSerializable("list");
		// A failed load sends an empty message: the list is null and the rows shown stay.
		if (activity.refreshing) {
			if (list != null)
				activity.songs.clear();
			activity.refreshing = false;
		}
		if (list != null)
			activity.songs.addAll(list);
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
	}

	final SongTogetherListActivity activity;
}
