/*
 * Part of the stand-in for the Sina Weibo Android SDK, not the vendor's code: what the stand-in
 * holds in memory in place of the Weibo service (the account that signs in on this device, its
 * friends, the statuses posted). A test may add friends here.
 */
package com.weibo.sdk.android;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInStore {

	/** Users by uid: the account and the friends added. */
	public static final Map<Long, JSONObject> users = new LinkedHashMap<Long, JSONObject>();
	/** uids of the account's friends, in the order added. */
	public static final List<Long> friends = new ArrayList<Long>();
	/** Statuses posted, oldest first. */
	public static final List<JSONObject> statuses = new ArrayList<JSONObject>();
	/** uid of the account that signs in on this device; 0 until the first sign-in. */
	public static long accountUid;

	private static long nextId = 1000001;

	private StandInStore() {
	}

	/** Makes a user with the next free uid and keeps it. */
	public static synchronized JSONObject addUser(String name, String profileImageUrl) {
		long uid = nextId++;
		JSONObject user = new JSONObject();
		try {
			user.put("id", uid);
			user.put("idstr", String.valueOf(uid));
			user.put("screen_name", name);
			user.put("name", name);
			user.put("profile_image_url", profileImageUrl == null ? "" : profileImageUrl);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		users.put(uid, user);
		return user;
	}

	/** Makes a user and adds it to the account's friends. */
	public static synchronized JSONObject addFriend(String name, String profileImageUrl) {
		JSONObject user = addUser(name, profileImageUrl);
		friends.add(user.optLong("id"));
		return user;
	}

	/** The uid of the account, made on the first sign-in. */
	static synchronized long signIn() {
		if (accountUid == 0) {
			accountUid = nextId;
			addUser("sina_" + nextId, "");
		}
		return accountUid;
	}

	public static synchronized JSONObject user(long uid) {
		return users.get(uid);
	}

	/**
	 * One page of the friends, from the index cursor: their ids only, or the users, with the
	 * cursor of the next page (0 after the last) and the total.
	 */
	public static synchronized JSONObject friendsPage(int count, int cursor, boolean idsOnly) {
		JSONObject page = new JSONObject();
		JSONArray items = new JSONArray();
		int total = friends.size();
		int from = Math.max(cursor, 0);
		int to = Math.min(from + Math.max(count, 0), total);
		try {
			for (int i = from; i < to; i++) {
				long uid = friends.get(i);
				if (idsOnly) {
					items.put(uid);
				} else {
					items.put(users.get(uid));
				}
			}
			page.put(idsOnly ? "ids" : "users", items);
			page.put("next_cursor", to < total ? to : 0);
			page.put("previous_cursor", from);
			page.put("total_number", total);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return page;
	}

	/** Keeps a status posted by the account and returns it. */
	public static synchronized JSONObject post(String text, String lat, String lon) {
		JSONObject status = new JSONObject();
		try {
			long id = statuses.size() + 1;
			status.put("id", id);
			status.put("idstr", String.valueOf(id));
			status.put("text", text);
			if (lat != null) {
				status.put("lat", lat);
			}
			if (lon != null) {
				status.put("long", lon);
			}
			status.put("user", users.get(accountUid));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		statuses.add(status);
		return status;
	}
}
