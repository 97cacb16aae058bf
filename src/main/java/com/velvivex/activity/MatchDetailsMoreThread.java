/*
 * Fetches the next page of match details from offset loadCount off the UI thread, appends its
 * entries to users and sends what 1; a failure sends what 2.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.model.SongMetadata;

import java.util.ArrayList;
import java.util.List;

class MatchDetailsMoreThread extends Thread {
	final MatchDetailsActivity activity;

	MatchDetailsMoreThread(MatchDetailsActivity matchDetailsActivity) {
		activity = matchDetailsActivity;
	}

	public void run() {
		try {
			List<SongMetadata> list = new ArrayList<SongMetadata>();
			// Cleared first, so a failed fetch leaves matchModel null rather than holding the
			// previous page.
			activity.matchModel = null;
			activity.matchModel = activity.matchService.getMatchDetail(activity.matchId, activity.loadCount, activity.pageSize);
			list = activity.matchModel.getFriends();
			for(int i = 0; i < list.size(); i++){
				activity.users.add(list.get(i));
			}
			Message localMessage = Message.obtain();
			localMessage.what = 1;
			this.activity.handler.sendMessage(localMessage);
		} catch (Exception e2) {
			Message message = Message.obtain();
			message.what = 2;
			activity.handler.sendMessage(message);
			e2.printStackTrace();
		}
		super.run();
	}
}
