/*
 * Loads the next page of up to 20 followed users for the wxc platform on a background thread,
 * using the current list size as the offset. The page is appended to friends, then the handler is
 * asked to hide progress (1004) and refresh the adapter (1000), which also clears loading.
 */
package com.velvivex.activity;

import com.velvivex.api.AttentionApi;
import com.velvivex.util.AppConfig;

class InviteFriendLoadRunnable implements Runnable {

	final InviteFriendSelectedActivity activity;

	InviteFriendLoadRunnable(InviteFriendSelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.loading = true;
			activity.handler.sendEmptyMessage(1003);
			activity.friends.addAll(new AttentionApi().getAttentionList(AppConfig.userId, activity.friends.size(), 20));
			activity.handler.sendEmptyMessage(1004);
			activity.handler.sendEmptyMessage(1000);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(1004);
			activity.loading = false;
			e.printStackTrace();
		}
	}
}
