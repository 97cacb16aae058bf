/*
 * Reloads the first page of 20 followed items for the dynamic fragment on a background thread,
 * then resets the unread count, clears cached rooms and broadcasts the refresh action. On success
 * it sends 1000 and 1001 and then caches the new list; a failure sends only 1001.
 */
package com.velvivex.activity.fragment;

import android.content.Intent;

import com.velvivex.api.ServerApi;
import com.velvivex.db.MessageStore;
import com.velvivex.util.AppConfig;
import com.velvivex.util.DeviceUtil;

class InitialLoadTask implements Runnable {
	final DynamicFollowedFragment fragment;

	InitialLoadTask(DynamicFollowedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			fragment.dataList = new ServerApi().getMusicInfo(AppConfig.userId, "", 0, 20);
			MessageStore.getInstance(fragment.getActivity()).resetUnread(0);
			DeviceUtil.clearCachedRooms(fragment.getActivity());
			Intent intent = new Intent();
			intent.setAction(AppConfig.refreshAction);// 发出刷新广播
			fragment.getActivity().sendBroadcast(intent);
			fragment.handler.sendEmptyMessage(1000);
			fragment.handler.sendEmptyMessage(1001);
			fragment.refreshCache();
			fragment.cacheItems(fragment.dataList);
		} catch (Exception e) {
			fragment.handler.sendEmptyMessage(1001);
			e.printStackTrace();
		}
	}
}
