/*
 * Requests a page of up to 50 Weibo friend ids for the user id held in thirdPartyToken, starting
 * at the retryCount cursor; FriendsIdsListener handles the reply.
 */
package com.velvivex.activity;

import com.weibo.sdk.android.api.FriendshipsAPI;

class FriendsIdsThread extends Thread {
	final LoginActivity activity;

	FriendsIdsThread(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	public void run() {
		super.run();
		FriendshipsAPI friendshipsAPI = new FriendshipsAPI(LoginActivity.sinaAccessToken);
		friendshipsAPI.friendsIds(Long.valueOf(activity.thirdPartyToken).longValue(), 50, activity.retryCount, new FriendsIdsListener(activity));
	}
}
