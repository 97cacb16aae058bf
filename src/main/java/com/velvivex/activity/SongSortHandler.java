/*
 * Merges a page of songs, passed under the "list" bundle key, into the SongSortActivity list on
 * the UI thread.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class SongSortHandler extends Handler {
	SongSortHandler(SongSortActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		List page = (List) message.getData().getSerializable("list");
		// A page shorter than 9 rows is taken as the last one, so the loading footer is removed.
		if (page != null && page.size() < 9)
			activity.listView.removeFooterView(activity.footerView);
		// A refresh replaces rather than appends; the what 0 failure message has no list, so when
		// refreshing it still clears the rows and adds nothing.
		if (activity.refreshing) {
			activity.refreshing = false;
			activity.items.clear();
		}
		List list = (List) message.getData().getSerializable("list");
		if (list != null)
			activity.items.addAll(list);
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
	}

	final SongSortActivity activity;
}
