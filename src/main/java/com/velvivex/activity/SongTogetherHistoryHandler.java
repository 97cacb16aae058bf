/*
 * Applies a loaded page of duet records to SongTogetherHistoryActivity on the UI thread, then
 * updates the adapter, the empty notice and the footer.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velvivex.R;

import java.util.List;

class SongTogetherHistoryHandler extends Handler {
	SongTogetherHistoryHandler(SongTogetherHistoryActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		// 如果是刷新状态，则先把列表中数据清空，然后加载数据到列表中
		if (activity.refreshing) {
			activity.records.clear();
			activity.refreshing = false;
		}
		// The what 0 failure message carries no bundle data, so list is null and only the refresh
		// and empty checks run.
		List list = (List) message.getData().getSerializable("list");

		if (list != null)
			activity.records.addAll(list);
		activity.listView.onRefreshComplete();
		activity.adapter.setItems(activity.records);
		activity.adapter.notifyDataSetChanged();
		// These checks use the whole accumulated list, not this page: with fewer than 6 records in
		// total the footer is removed.
		if (activity.records == null || activity.records.isEmpty())
			Toast.makeText(activity, R.string.songs_togther_history_none, Toast.LENGTH_SHORT).show();
		if (activity.records.size() < 6)
			activity.listView.removeFooterView(activity.footerView);
	}

	final SongTogetherHistoryActivity activity;
}
