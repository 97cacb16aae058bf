/*
 * Stand-in for the Tencent Open SDK's Tencent entry point, not the vendor's code: sign-in and share
 * are not rebuilt. login/reAuth answer as a signed-in user would, with the openid StandInStore holds
 * for the app and a token the stand-in makes from the app id and the time; a share answers as sent;
 * "user/get_simple_userinfo" answers the stored profile. Listeners hear on the main thread.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

	/** Life of a token the stand-in makes, in seconds. */
	static final long TOKEN_LIFE = 30L * 24 * 3600;
	/** ret of a graph answer: done, the session must be authorized again, no such api. */
	static final int RET_OK = 0;
	static final int RET_REAUTH = 100030;
	static final int RET_NO_API = 100031;

	private static final Map<String, Tencent> instances = new HashMap<String, Tencent>();

	private final String appId;
	private String accessToken;
	private String openId;
	/** Time the token runs out, in ms. */
	private long expiresTime;

	private Tencent(String appId) {
		this.appId = appId;
	}

	/** One instance per app id, so the session set on it is kept. */
	public static synchronized Tencent createInstance(String appId, Context context) {
		Tencent tencent = instances.get(appId);
		if (tencent == null) {
			tencent = new Tencent(appId);
			instances.put(appId, tencent);
		}
		return tencent;
	}

	/** expiresIn is the token's life in seconds from now, as text. */
	public void setAccessToken(String token, String expiresIn) {
		accessToken = token;
		try {
			expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
		} catch (NumberFormatException e) {
			expiresTime = 0;
		}
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)
				&& System.currentTimeMillis() < expiresTime;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getOpenId() {
		return openId;
	}

	/** Signs the account in and answers ret, openid, access_token, expires_in, pay_token, pf, pfkey, msg. */
	public void login(Activity activity, String scope, IUiListener listener) {
		signIn(listener);
	}

	/** Signs the account in again with a new token; answers as login. */
	public void reAuth(Activity activity, String scope, IUiListener listener) {
		signIn(listener);
	}

	private void signIn(IUiListener listener) {
		String id = StandInStore.signIn(appId);
		String token = StandInStore.newToken(appId);
		setOpenId(id);
		setAccessToken(token, String.valueOf(TOKEN_LIFE));
		JSONObject values = new JSONObject();
		try {
			values.put("ret", RET_OK);
			values.put("openid", id);
			values.put("access_token", token);
			values.put("expires_in", String.valueOf(TOKEN_LIFE));
			values.put("pay_token", "pay." + token);
			values.put("pf", "standin");
			values.put("pfkey", "pfkey." + token);
			values.put("msg", "");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		complete(listener, values);
	}

	/**
	 * Answers a graph request: "user/get_simple_userinfo" gives ret 0 with nickname,
	 * figureurl_qq_2 and gender; a session that is not valid (or unknown here) gives ret 100030;
	 * any other path ret 100031.
	 */
	public void requestAsync(String graphPath, Bundle params, String httpMethod, final IRequestListener listener,
			final Object state) {
		// Params and httpMethod are ignored, and only onComplete is ever called; the SDK sends the
		// request over the network and reports failures through the listener's other callbacks.
		final JSONObject response = new JSONObject();
		try {
			JSONObject profile = openId == null ? null : StandInStore.profile(openId);
			if (!isSessionValid() || profile == null) {
				response.put("ret", RET_REAUTH);
				response.put("msg", "session is not valid, authorize again");
			} else if ("user/get_simple_userinfo".equals(graphPath)) {
				response.put("ret", RET_OK);
				response.put("msg", "");
				Iterator<String> keys = profile.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					response.put(key, profile.get(key));
				}
			} else {
				response.put("ret", RET_NO_API);
				response.put("msg", "no such api: " + graphPath);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(response, state);
			}
		});
	}

	/** Keeps the share and answers ret 0 with the parameters sent. */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share("qq", params, listener);
	}

	/** Keeps the share and answers ret 0 with the parameters sent. */
	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share("qzone", params, listener);
	}

	/**
	 * Activity is ignored and QQ is never opened; the SDK hands the share to QQ, while this stub
	 * only records it and answers at once.
	 */
	private void share(String target, Bundle params, IUiListener listener) {
		JSONObject sent = new JSONObject();
		JSONObject response = new JSONObject();
		try {
			if (params != null) {
				for (String key : params.keySet()) {
					sent.put(key, String.valueOf(params.get(key)));
				}
			}
			StandInStore.share(new JSONObject(sent.toString()).put("target", target));
			response.put("ret", RET_OK);
			response.put("sent", sent);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		complete(listener, response);
	}

	private static void complete(final IUiListener listener, final JSONObject response) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(response);
			}
		});
	}
}
