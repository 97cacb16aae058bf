/*
 * Adds each page of songs sent by SingerSongLoadThread to the activity's list and refreshes the
 * adapter. When refreshing is set the old list is cleared first, so a refresh replaces the content
 * while a scroll load appends to it.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class SingerSongHandler extends Handler{
	final SingerSongActivity activity;

	SingerSongHandler(SingerSongActivity singerSongActivity) {
		activity=singerSongActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Compared against the size of the page just received.
		List page=(List) msg.getData().getSerializable("list");
		// A page under 9 items, for example 5 songs, removes the footer view. A null page, as sent
		// by the error message, leaves the footer in place.
		if (page!=null && page.size()<9) {
			activity.songListView.removeFooterView(activity.footerView);
		}
		if (activity.refreshing) {
			activity.songs.clear();
			// The flag is reset so that later pages append instead of clearing again.
			activity.refreshing=false;
		}
		List data=(List) msg.getData().getSerializable("list");
		if(data!=null){
			activity.songs.addAll(data);
		}
		activity.adapter.setSongs(activity.songs);
		activity.adapter.notifyDataSetChanged();
		//恢复下拉标志位
		activity.songListView.onRefreshComplete();
	}
}
