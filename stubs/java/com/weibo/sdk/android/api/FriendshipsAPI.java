/*
 * Stand-in for the Sina Weibo Android SDK's FriendshipsAPI, not the vendor's code: answers the
 * friend lists from the friends StandInStore holds, a page from the index cursor at a time.
 */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.StandInStore;
import com.weibo.sdk.android.net.RequestListener;

public class FriendshipsAPI extends BaseAPI {

	public FriendshipsAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	/** JSON: "ids", "next_cursor" (0 after the last page), "total_number". */
	public void friendsIds(long uid, int count, int cursor, RequestListener listener) {
		// Uid is ignored here and in the other calls: the stub always pages the account's friends,
		// where the SDK asks for those of uid.
		if (checkToken(listener)) {
			answer(listener, StandInStore.friendsPage(count, cursor, true));
		}
	}

	public void friendsIds(String uid, int count, int cursor, RequestListener listener) {
		if (checkToken(listener)) {
			answer(listener, StandInStore.friendsPage(count, cursor, true));
		}
	}

	/** JSON: "users" (id, idstr, name, screen_name, profile_image_url), "next_cursor", "total_number". */
	public void friends(long uid, int count, int cursor, boolean trimStatus, RequestListener listener) {
		if (checkToken(listener)) {
			answer(listener, StandInStore.friendsPage(count, cursor, false));
		}
	}
}
