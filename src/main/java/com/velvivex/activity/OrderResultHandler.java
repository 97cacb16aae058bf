/*
 * Merges each loaded page of songs into songList and refreshes the list adapter. A pending refresh
 * clears the old rows first.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

import com.velvivex.model.MediaInfo;

import java.util.List;

class OrderResultHandler extends Handler {
	final SongOrderActivity activity;
	
	OrderResultHandler(SongOrderActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// A page shorter than the ten OrderLoadThread asks for is the last one.
		List page = (List) msg.getData().getSerializable("list");
		if (page != null && page.size() < 10) {
			activity.songListView.removeFooterView(activity.footerView);
		}
		
		// isRefreshing is cleared here, so only the first page after a refresh replaces the list.
		if (activity.isRefreshing) {
			activity.songList.clear();
			activity.isRefreshing = false;
		}
		
		//将新获取的列表合并到当前列表
		List<MediaInfo> tempList = (List<MediaInfo>) msg.getData().getSerializable("list");
		
		// An error message carries no list, so nothing is added but the adapter still refreshes.
		if (tempList != null) {
			activity.songList.addAll(tempList);
		}
		
		activity.songAdapter.notifyDataSetChanged();
	}

}
