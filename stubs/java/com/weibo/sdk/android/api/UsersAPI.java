/*
 * Stand-in for the Sina Weibo Android SDK's UsersAPI, not the vendor's code: answers a user held
 * in StandInStore.
 */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.StandInStore;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONObject;

public class UsersAPI extends BaseAPI {

	public UsersAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	/** JSON: id, idstr, name, screen_name, profile_image_url; an error for an unknown uid. */
	public void show(long uid, RequestListener listener) {
		if (checkToken(listener)) {
			JSONObject user = StandInStore.user(uid);
			if (user == null) {
				fail(listener, "user does not exist");
			} else {
				answer(listener, user);
			}
		}
	}
}
