/*
 * Fetches favorites for the current user from songCache in the background, passing userIndex,
 * selectedIndex and 10. It posts the result to songHandler under "list", or sends an empty message
 * if anything throws.
 */
package com.velvivex.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.velvivex.model.UserProfile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class PlayListNetworkLoadTask extends AsyncTask<Object, Void, Object> {

	PlayListNetworkLoadTask(PlayListActivity activity) {
		this.activity = activity;
	}

	final PlayListActivity activity;

	@Override
	protected Object doInBackground(Object... params) {

		List<UserProfile> list = new ArrayList<UserProfile>();
		try {
			list = activity.songCache.getCollectList(activity.userIndex, activity.selectedIndex, 10);
			Bundle albumBundle = new Bundle();
			albumBundle.putSerializable("list", (Serializable) list);
			Message msg = activity.songHandler.obtainMessage();
			msg.setData(albumBundle);
			activity.songHandler.sendMessage(msg);
		} catch (Exception e) {
			// That empty message carries no "list" entry, so the receiving handler reads null.
			activity.songHandler.sendEmptyMessage(0);
			e.printStackTrace();
		}
		return null;
	}

}
