/*
 * Receives on its Looper's thread a page of songs loaded in the background, appends it to the
 * activity's song list and refreshes the adapter.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;

class HotSongLoadHandler extends Handler {
	
	final SongHotActivity activity;
	
	HotSongLoadHandler(SongHotActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		// With no "list" entry, such as after an empty failure message, this is null: nothing is
		// appended and the footer stays, but the adapter is still notified.
		List list = (List) bundle
				.getSerializable("list");
		//加载完后移除底部状态栏
		if (list != null && list.size() < 9) {
			activity.songListView.removeFooterView(activity.footerView);
		}
		if (list != null) {
			activity.songs.addAll(list);
		}
		activity.adapter.notifyDataSetChanged();

	}

}
