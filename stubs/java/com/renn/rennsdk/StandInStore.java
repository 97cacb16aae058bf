/*
 * Part of the stand-in for the Renren SDK, not the vendor's code: what the stand-in holds in
 * memory in place of the Renren service (the account signed in on this device, its friends, the
 * feeds published). A test may add friends here.
 */
package com.renn.rennsdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInStore {

	/** The account (id, name, avatar); null until the first sign-in. */
	public static JSONObject account;
	/** The account's friends (id, name, avatar), who all use the app. */
	public static final List<JSONObject> friends = new ArrayList<JSONObject>();
	/** Feeds published, oldest first. */
	public static final List<JSONObject> feeds = new ArrayList<JSONObject>();

	private static long nextId = 200001;
	private static int tokens;

	private StandInStore() {
	}

	/** A user with the next free id; avatar is a list holding the "HEAD" picture. */
	public static synchronized JSONObject newUser(String name, String headUrl) {
		JSONObject user = new JSONObject();
		try {
			long id = nextId++;
			user.put("id", id);
			user.put("name", name == null ? "renren_" + id : name);
			JSONObject head = new JSONObject();
			head.put("size", "HEAD");
			head.put("url", headUrl == null ? "" : headUrl);
			user.put("avatar", new JSONArray().put(head));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return user;
	}

	public static synchronized JSONObject addFriend(String name, String headUrl) {
		JSONObject user = newUser(name, headUrl);
		friends.add(user);
		return user;
	}

	/** The account's id, made on the first sign-in. */
	static synchronized long signIn() {
		if (account == null) {
			account = newUser(null, "");
		}
		return account.optLong("id");
	}

	static synchronized String newToken(String apiKey) {
		tokens++;
		return apiKey + "." + System.currentTimeMillis() + "." + tokens;
	}

	/** Friends from index from, at most size of them. */
	static synchronized JSONArray friends(int from, int size) {
		JSONArray page = new JSONArray();
		for (int i = Math.max(from, 0); i < friends.size() && page.length() < size; i++) {
			page.put(friends.get(i));
		}
		return page;
	}

	static synchronized JSONObject publish(JSONObject feed) {
		try {
			feed.put("id", feeds.size() + 1);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		feeds.add(feed);
		return feed;
	}
}
