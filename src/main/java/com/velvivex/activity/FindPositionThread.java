/*
 * Loads every saved profile from the local database and finds the index of the one whose music id
 * equals the current song's. It then posts the whole list to the comment handler under "list".
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Message;

import com.velvivex.model.UserProfile;

import java.io.Serializable;
import java.util.List;

class FindPositionThread extends Thread {

	final PlayActivity activity;

	FindPositionThread(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		List<UserProfile> list = activity.dbHelper.findAll();
		// Stops at the first match; if none matches, activity.position keeps its previous value.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getMusicId() == activity.songInfo.getMusicId()) {
				activity.position = i;
				break;
			}
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("list", (Serializable) list);
		Message message = activity.commentHandler.obtainMessage();
		message.setData(bundle);
		activity.commentHandler.sendMessage(message);
	}
}
