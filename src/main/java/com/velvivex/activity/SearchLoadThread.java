/*
 * Runs one search for keyword, ten results from offset pageIndex, off the UI thread. It posts the
 * list to the activity's handler under "list". On failure it sends empty message 0 instead.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Message;

import com.velvivex.model.MediaInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class SearchLoadThread extends Thread {
	final SongSearchActivity activity;
	
	SearchLoadThread(SongSearchActivity activity) {
		this.activity = activity;
	}
	
	public void startSearch() {
		this.start();
	}
	
	@Override
	public void run() {
		super.run();
		
		try {
			List<MediaInfo> tempSongList = new ArrayList<MediaInfo>();
			
			tempSongList = activity.repository.searchMusic(activity.keyword, activity.pageIndex, 10);
			
			Bundle bundle = new Bundle();
			bundle.putSerializable("list", (Serializable) tempSongList);
			Message message = activity.handler.obtainMessage();
			message.setData(bundle);
			activity.handler.sendMessage(message);
			
		} catch (Exception e) {
			// The failure message carries no "list" entry, so the receiver must cope with a null
			// list.
			activity.handler.sendEmptyMessage(0);
			e.printStackTrace();
		}
	}
}
