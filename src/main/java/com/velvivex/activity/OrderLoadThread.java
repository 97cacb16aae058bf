/*
 * Loads one page of ten recommended songs, starting at currentPage, off the UI thread. It hands
 * the page to orderHandler in a Bundle under "list". On failure it sends empty message 0, whose
 * Bundle has no list.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Message;

import com.velvivex.model.MediaInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class OrderLoadThread extends Thread {
	final SongOrderActivity activity;
	
	OrderLoadThread(SongOrderActivity activity) {
		this.activity = activity;
	}
	
	public void startLoading() {
		this.start();
	}
	
	@Override
	public void run() {
		super.run();
		
		try {
			List<MediaInfo> tempSongs = new ArrayList<MediaInfo>();
			
			// currentPage is an item offset, which the touch listener advances by 10 per page.
			tempSongs = activity.dataStore.getRecommendMusic(activity.currentPage, 10);
			
			Bundle bundle = new Bundle();
			bundle.putSerializable("list", (Serializable) tempSongs);
			Message message = activity.orderHandler.obtainMessage();
			message.setData(bundle);
			activity.orderHandler.sendMessage(message);
			
		} catch (Exception e) {
			activity.orderHandler.sendEmptyMessage(0);
			e.printStackTrace();
		}
	}
}
