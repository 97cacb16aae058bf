/*
 * Stand-in for the Sina Weibo Android SDK's StatusesAPI, not the vendor's code: a post is kept in
 * StandInStore and answered as sent.
 */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.StandInStore;
import com.weibo.sdk.android.net.RequestListener;

public class StatusesAPI extends BaseAPI {

	public StatusesAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	/** Posts text; lat and lon may be null. The answer echoes the status. */
	public void update(String content, String lat, String lon, RequestListener listener) {
		if (checkToken(listener)) {
			answer(listener, StandInStore.post(content, lat, lon));
		}
	}
}
