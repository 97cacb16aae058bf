/*
 * Fetches one page of up to 10 songs for the activity's banner on a worker thread, starting at
 * activity.page. It hands the page to activity.handler in a Bundle under "list", or sends an empty
 * message with what 0 when anything throws.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class HotSongLoadThread extends Thread {
	
	final SongHotActivity activity;

	HotSongLoadThread(SongHotActivity activity) {
		this.activity = activity;
	}

	public void startLoading() {
		start();
	}

	public void run() {
		super.run();
		try {
			new ArrayList<>();
			List songs = activity.songDataModel.getBanzouByBanner(activity.banner.getId(),
					activity.page, 10);
			Bundle bundle = new Bundle();
			// The returned list must be Serializable; otherwise this cast throws and the catch
			// sends the empty message.
			bundle.putSerializable("list", (Serializable) songs);
			Message msg = activity.handler.obtainMessage();
			msg.setData(bundle);
			activity.handler.sendMessage(msg);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(0);
			e.printStackTrace();
		}
	}

}
