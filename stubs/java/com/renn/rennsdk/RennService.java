/*
 * Stand-in for the Renren SDK's RennService, not the vendor's code: answers the app's requests from
 * StandInStore (the signed-in user, friend lists a page at a time, a feed answered as published).
 * The callback hears on the main thread.
 */
package com.renn.rennsdk;

import android.os.Handler;
import android.os.Looper;

import com.renn.rennsdk.exception.RennException;
import com.renn.rennsdk.param.GetLoginUserParam;
import com.renn.rennsdk.param.ListUserFriendAppParam;
import com.renn.rennsdk.param.ListUserFriendParam;
import com.renn.rennsdk.param.PutFeedParam;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RennService {

	private final RennClient client;

	RennService(RennClient client) {
		this.client = client;
	}

	/** Throws when no one is signed in. */
	public void sendAsynRequest(RennParam param, final RennExecutor.CallBack callBack) throws RennException {
		if (!client.isLogin()) {
			throw new RennException("not logged in");
		}
		Object result;
		if (param instanceof GetLoginUserParam) {
			result = StandInStore.account;
		} else if (param instanceof ListUserFriendParam) {
			result = friendPage(param);
		} else if (param instanceof ListUserFriendAppParam) {
			result = StandInStore.friends(0, Integer.MAX_VALUE);
		} else if (param instanceof PutFeedParam) {
			result = StandInStore.publish(toJson(param.values()));
		} else {
			fail(callBack, "INVALID_REQUEST", "unsupported request " + param.getClass().getSimpleName());
			return;
		}
		final JSONObject json = new JSONObject();
		try {
			json.put("response", result);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(new RennResponse(json));
			}
		});
	}

	/** The page of the account's friends; another user's friends are not held here, so none. */
	private JSONArray friendPage(RennParam param) {
		Object userId = param.get("userId");
		if (userId != null && !userId.equals(client.getUid())) {
			return new JSONArray();
		}
		Object size = param.get("pageSize");
		Object number = param.get("pageNumber");
		int pageSize = size == null ? Integer.MAX_VALUE : (Integer) size;
		int pageNumber = number == null ? 1 : (Integer) number;
		if (pageSize <= 0 || pageNumber <= 0) {
			return new JSONArray();
		}
		return StandInStore.friends((int) Math.min((long) (pageNumber - 1) * pageSize, Integer.MAX_VALUE), pageSize);
	}

	private static JSONObject toJson(Map<String, Object> values) {
		JSONObject json = new JSONObject();
		try {
			for (Map.Entry<String, Object> e : values.entrySet()) {
				json.put(e.getKey(), e.getValue());
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return json;
	}

	private static void fail(final RennExecutor.CallBack callBack, final String code, final String message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailed(code, message);
			}
		});
	}
}
