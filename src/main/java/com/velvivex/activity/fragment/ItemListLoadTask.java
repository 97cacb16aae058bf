/*
 * Worker job that refreshes notice summaries and unread counts, then the first page of private
 * letters, and hands the results to ItemListFragment through its handler.
 */
package com.velvivex.activity.fragment;

import com.velvivex.api.ServerApi;
import com.velvivex.db.MessageStore;
import com.velvivex.model.MusicEntry;
import com.velvivex.util.AppConfig;

import java.util.List;

/**
 * 拉取通知汇总(从缓存中各类通知的最新时间起计未读数，存入未读表)和私信列表的第一页。
 */
class ItemListLoadTask implements Runnable {
	final ItemListFragment fragment;

	ItemListLoadTask(ItemListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			MessageStore store = MessageStore.getInstance(fragment.getActivity());
			String[] times = store.getLetterLatestTimes();
			// A missing latest time is sent as an empty string.
			final List notifs = new ServerApi().getNoticeGroupList(AppConfig.userId, times[0] == null ? "" : times[0],
					times[1] == null ? "" : times[1], times[2] == null ? "" : times[2], times[3] == null ? "" : times[3]);
			int[] unread = store.getUnread();
			// unread[3] is rebuilt as the sum of all four rates over every group, and the other
			// slots stay as stored. Groups with rates 1,0,2,0 and 0,1,0,0 give 4.
			unread[3] = 0;
			for (Object o : notifs) {
				MusicEntry entry = (MusicEntry) o;
				unread[3] += entry.getRateOne() + entry.getRateThree() + entry.getRateFive() + entry.getRateNine();
			}
			store.saveUnread(unread);
			// Posted as a Runnable so the adapter is changed on the handler's thread.
			fragment.handler.post(new Runnable() {
				public void run() {
					fragment.notifAdapter.setItems(notifs);
					fragment.notifAdapter.notifyDataSetChanged();
				}
			});
			// 私信第一页20条
			fragment.items = new ServerApi().getPrivateMsg(AppConfig.userId, "", 0, 20);
			// 1000 hands over the new items and 1001 then ends the refresh.
			fragment.handler.sendEmptyMessage(1000);
			fragment.handler.sendEmptyMessage(1001);
		} catch (Exception e) {
			// 失败时只结束下拉刷新
			fragment.handler.sendEmptyMessage(1001);
			e.printStackTrace();
		}
	}
}
