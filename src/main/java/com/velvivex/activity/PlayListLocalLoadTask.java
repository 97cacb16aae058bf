/*
 * Reads every stored playlist song through the activity helper on a background thread. It posts
 * the list to albumHandler in a bundle under "list", and that handler then updates the views on
 * its own thread.
 */
package com.velvivex.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.velvivex.model.UserProfile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class PlayListLocalLoadTask extends AsyncTask<Object, Void, Object> {

	PlayListLocalLoadTask(PlayListActivity activity) {
		this.activity = activity;
	}

	final PlayListActivity activity;

	@Override
	protected Object doInBackground(Object... params) {
		List<UserProfile> dbAblums = new ArrayList<UserProfile>();
		dbAblums = activity.activityHelper.findAll();
		Bundle albumBundle = new Bundle();
		// The cast requires that findAll returns a Serializable list, such as an ArrayList.
		albumBundle.putSerializable("list", (Serializable) dbAblums);
		Message msg = activity.albumHandler.obtainMessage();
		msg.setData(albumBundle);
		activity.albumHandler.sendMessage(msg);
		return null;
	}

}
