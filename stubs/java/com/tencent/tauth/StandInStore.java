/*
 * Part of the stand-in for the Tencent Open SDK, not the vendor's code: what the stand-in holds in
 * memory in place of the QQ service (the QQ account signed in on this device, its profile, the
 * shares sent). A test may change the profile.
 */
package com.tencent.tauth;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class StandInStore {

	/** Profiles (nickname, figureurl_qq_2, gender) by openid. */
	public static final Map<String, JSONObject> profiles = new LinkedHashMap<String, JSONObject>();
	/** The account's openid for each app id, made on its first sign-in. */
	public static final Map<String, String> openIds = new LinkedHashMap<String, String>();
	/** Shares sent: "target" ("qq" or "qzone") and the parameters given. */
	public static final List<JSONObject> shares = new ArrayList<JSONObject>();

	private static int counter;

	private StandInStore() {
	}

	/** The account's openid for appId, with its profile made on the first sign-in. */
	static synchronized String signIn(String appId) {
		String openId = openIds.get(appId);
		if (openId == null) {
			counter++;
			openId = appId + "." + counter;
			JSONObject profile = new JSONObject();
			try {
				profile.put("nickname", "qq_" + counter);
				profile.put("figureurl_qq_2", "");
				profile.put("gender", "");
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			openIds.put(appId, openId);
			profiles.put(openId, profile);
		}
		return openId;
	}

	static synchronized String newToken(String appId) {
		counter++;
		return appId + "." + System.currentTimeMillis() + "." + counter;
	}

	static synchronized JSONObject profile(String openId) {
		return profiles.get(openId);
	}

	static synchronized void share(JSONObject share) {
		shares.add(share);
	}
}
