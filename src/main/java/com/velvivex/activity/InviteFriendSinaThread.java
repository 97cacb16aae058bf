/*
 * Starts a Sina friends request for the next page. It marks loading, shows progress (1003) and
 * asks for 20 friends of uid starting from cursor pageCount. Parsing and the progress reset are
 * left to InviteFriendSinaListener.
 */
package com.velvivex.activity;

import com.weibo.sdk.android.api.FriendshipsAPI;
import com.velvivex.util.Logger;

class InviteFriendSinaThread extends Thread {

	final InviteFriendSelectedActivity activity;

	InviteFriendSinaThread(InviteFriendSelectedActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loading = true;
		activity.handler.sendEmptyMessage(1003);
		FriendshipsAPI friendsAPI = new FriendshipsAPI(activity.oauthToken);
		Logger.info("", "uid = " + activity.uid + ",next_cursor = " + activity.pageCount);
		friendsAPI.friends(Long.parseLong(activity.uid), 20, activity.pageCount, true, new InviteFriendSinaListener(
				activity));
	}
}
