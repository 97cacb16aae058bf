/*
 * Fetches one page of 20 live rooms starting at activity.page in the background and hands it to
 * listHandler in a Bundle under the key list. A failed fetch still sends an empty list, so the
 * handler always gets a message and hides the progress bar.
 */
package com.velvivex.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 异步加载线程 */
class LiveRoomLoadTask extends AsyncTask {
	final LiveRoomListActivity activity;

	LiveRoomLoadTask(LiveRoomListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		List items = new ArrayList();
		try {
			items = activity.liveRoomService.loadRooms(activity.page, 20);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("list", (Serializable) items);
		Message msg = activity.listHandler.obtainMessage();
		msg.setData(bundle);
		activity.listHandler.sendMessage(msg);
		return null;
	}
}
