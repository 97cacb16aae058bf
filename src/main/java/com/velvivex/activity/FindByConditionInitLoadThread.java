/*
 * Loads the first page of user search results off the UI thread. With an empty address it runs one
 * query; otherwise it runs the same query four times, once per address variant, and joins the
 * results in that order. The joined list replaces activity.items and message 0 asks the handler to
 * build the adapter; if any query throws, message 2 is sent instead.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.model.UserProfile2;
import com.velvivex.util.Logger;

import java.util.ArrayList;
import java.util.List;

class FindByConditionInitLoadThread extends Thread {
	FindByConditionResultActivity activity;

	FindByConditionInitLoadThread(FindByConditionResultActivity activity) {
		this.activity = activity;
	}

	public void run() {
		super.run();
		try {
			// Rows gather in a list of this thread's own; the adapter may be showing activity.items.
			List items = new ArrayList();
			// 获取默认首页数据
			if ("".equals(activity.address)) {
				// Offset 0 and limit 20 are fixed here, while later pages come from
				// FindByConditionLoadThread using activity.offset and activity.pageSize.
				List<UserProfile2> ktvVoList = activity.serverApi.findUserByOther(0,
						20, activity.sex,
						activity.address, activity.tag, activity.constellation);
				for (int i = 0; i < ktvVoList.size(); i++) {
					items.add(ktvVoList.get(i));
				}
			} else {
				// Results are appended without removing duplicates, so a user returned by several
				// address variants is listed once per query that returned them.
				List<UserProfile2> ktvVoList = activity.serverApi.findUserByOther(0,
						20, activity.sex,
						activity.addressPart, activity.tag,
						activity.constellation);
				for (int i = 0; i < ktvVoList.size(); i++) {
					items.add(ktvVoList.get(i));
				}
				ktvVoList = activity.serverApi.findUserByOther(0,
						20, activity.sex,
						activity.addressRegion, activity.tag,
						activity.constellation);
				for (int i = 0; i < ktvVoList.size(); i++) {
					items.add(ktvVoList.get(i));
				}
				ktvVoList = activity.serverApi.findUserByOther(0,
						20, activity.sex,
						activity.addressSummary, activity.tag,
						activity.constellation);
				for (int i = 0; i < ktvVoList.size(); i++) {
					items.add(ktvVoList.get(i));
				}
				ktvVoList = activity.serverApi.findUserByOther(0,
						20, activity.sex,
						activity.addressFull, activity.tag,
						activity.constellation);
				for (int i = 0; i < ktvVoList.size(); i++) {
					items.add(ktvVoList.get(i));
				}
			}

			// Assigned only after every query has returned, so the handler never reads a partly
			// filled list.
			activity.items = items;
			Message msg = Message.obtain();
			msg.what = 0;
			activity.handler.sendMessage(msg);
		} catch (Exception ex) {
			// If any query throws, code 2 is sent and activity.items keeps what it held.
			Message msg = Message.obtain();
			msg.what = 2;
			activity.handler.sendMessage(msg);
			Logger.error("HomePageActivity-LoadStrengthChart", "出现了错误");
		}
	}
}
