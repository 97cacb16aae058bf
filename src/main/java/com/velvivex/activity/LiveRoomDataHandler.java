/*
 * Merges a page of live rooms sent by LiveRoomLoadTask into roomList on the UI thread. A pending
 * refresh clears the old rooms first; then the adapter is refreshed, the pull-to-refresh is
 * finished and the progress bar is swapped for the list. Any exception, such as a missing list, is
 * only printed.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

class LiveRoomDataHandler extends Handler {

	final LiveRoomListActivity activity;// 外部类的实例

	LiveRoomDataHandler(LiveRoomListActivity activity) {
		this.activity = activity;
	};

	@Override
	public void handleMessage(Message msg) {
		try {
			Bundle bundle = msg.getData();
			List items = (List) bundle
					.getSerializable("list");
			if (activity.refreshing) {
				activity.roomList.clear();
				activity.refreshing = false;
			}
			activity.roomList.addAll(items);
			activity.listView.onRefreshComplete();
			activity.adapter.setItems(activity.roomList);
			activity.adapter.notifyDataSetChanged();
			// 显示界面
			activity.progressBar.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
