/*
 * Runs on the looper of the thread that created it. It replaces the local list's data with the
 * list carried in the message bundle under "list", then refreshes the adapter and ends the
 * pull-to-refresh state.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

import com.velvivex.model.UserProfile;

import java.util.List;

class PlayListFavoriteHandler extends Handler {

	PlayListFavoriteHandler(PlayListActivity activity) {
		super();
		this.activity = activity;
	}

	final PlayListActivity activity;

	@Override
	public void handleMessage(Message msg) {
		activity.albumData.clear();
		if (activity.loaded) {
			activity.albumData.clear();
			activity.loaded = false;
		}
		@SuppressWarnings("unchecked")
		List<UserProfile> data = (List<UserProfile>) (msg.getData()
				.getSerializable("list"));
		activity.albumData.addAll(data);
		activity.albumAdapter.notifyDataSetChanged();
		activity.albumListView.onRefreshComplete();
	}

}
