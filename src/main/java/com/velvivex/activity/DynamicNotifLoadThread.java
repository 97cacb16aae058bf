/*
 * Runnable that fetches the next page of notices of activity.type for the current user. With an
 * empty or null type it only shows the empty hint. Otherwise it shows progress, requests 20
 * notices starting after those already loaded and appends them. It then clears activity.loading
 * and tells the handler to refresh and hide progress. A failure also clears loading and hides
 * progress.
 */
package com.velvivex.activity;

import android.text.TextUtils;

import java.util.List;

import com.velvivex.api.ServerApi;
import com.velvivex.util.AppConfig;
import com.velvivex.util.DeviceUtil;

/**
 * 加载动态
 *
 */
public class DynamicNotifLoadThread implements Runnable {

	final DynamicNotifActivity activity;

	public DynamicNotifLoadThread(DynamicNotifActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			if (TextUtils.isEmpty(activity.type)) {
				DeviceUtil.showEmptyHint(activity);
			} else {
				activity.handler.sendEmptyMessage(1001);
				ServerApi serverApi = new ServerApi();
				// The offset is the count already held: with 40 items it asks for up to 20
				// starting at 40.
				List list = serverApi.getNoticeList(
						AppConfig.currentUserId, activity.type, "",
						activity.items.size(), 20);
				activity.items.addAll(list);
				activity.loading = false;
				activity.handler.sendEmptyMessage(1000);
				activity.handler.sendEmptyMessage(1002);
			}
		} catch (Exception e) {
			activity.loading = false;
			activity.handler.sendEmptyMessage(1002);
			e.printStackTrace();
		}
	}
}
