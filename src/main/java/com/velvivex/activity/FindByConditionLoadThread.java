/*
 * Fetches the next page of user search results with activity.offset and activity.pageSize and
 * appends it to a copy of activity.items. Like the first load, it issues one query when the
 * address is empty, or four, one per address variant, otherwise. On success the copy replaces
 * items and message 1 asks the handler to refresh the list. On failure the paging counters
 * advanced by FindByConditionLoadMoreTask are rolled back and message 2 is sent.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.model.UserProfile2;
import com.velvivex.util.Logger;

import java.util.ArrayList;
import java.util.List;

class FindByConditionLoadThread extends Thread {
	FindByConditionResultActivity activity;

	/**
	 * Value of activity.page before FindByConditionLoadMoreTask advanced it.
	 */
	private final int prevPage;

	FindByConditionLoadThread(FindByConditionResultActivity activity, int prevPage) {
		this.activity = activity;
		this.prevPage = prevPage;
	}

	public void run() {
		super.run();
		try {

			// The page is added to a copy; the adapter is showing activity.items.
			List items = new ArrayList(activity.items);
			// 继续加载
			if ("".equals(activity.address)) {
				List<UserProfile2> ktvVoList = activity.serverApi.findUserByOther(
						activity.offset, activity.pageSize, activity.sex,
						activity.address, activity.tag, activity.constellation);
				for (int i = 0; i < ktvVoList.size(); i++) {
					items.add(ktvVoList.get(i));
				}
			} else {

				List<UserProfile2> ktvVoList = activity.serverApi.findUserByOther(
						activity.offset, activity.pageSize, activity.sex,
						activity.addressPart, activity.tag,
						activity.constellation);
				for (int i = 0; i < ktvVoList.size(); i++) {
					items.add(ktvVoList.get(i));
				}
				ktvVoList = activity.serverApi.findUserByOther(activity.offset,
						activity.pageSize, activity.sex, activity.addressRegion,
						activity.tag, activity.constellation);
				for (int i = 0; i < ktvVoList.size(); i++) {
					items.add(ktvVoList.get(i));
				}
				ktvVoList = activity.serverApi.findUserByOther(activity.offset,
						activity.pageSize, activity.sex,
						activity.addressSummary, activity.tag,
						activity.constellation);
				for (int i = 0; i < ktvVoList.size(); i++) {
					items.add(ktvVoList.get(i));
				}
				ktvVoList = activity.serverApi.findUserByOther(activity.offset,
						activity.pageSize, activity.sex, activity.addressFull,
						activity.tag, activity.constellation);
				for (int i = 0; i < ktvVoList.size(); i++) {
					items.add(ktvVoList.get(i));
				}
			}
			// Published only after every query returns, so a failed page leaves items unchanged.
			activity.items = items;
			Message msg = Message.obtain();
			msg.what = 1;
			activity.handler.sendMessage(msg);
		} catch (Exception ex) {
			// The page was not fetched, so the next pull-up asks for it again.
			activity.page = prevPage;
			// Reverses the += 20 in FindByConditionLoadMoreTask, so the two constants must stay
			// equal.
			activity.offset -= 20;
			Message msg = Message.obtain();
			msg.what = 2;
			activity.handler.sendMessage(msg);
			Logger.error("HomePageActivity-LoadStrengthChart", "出现了错误");
		}
	}

}
