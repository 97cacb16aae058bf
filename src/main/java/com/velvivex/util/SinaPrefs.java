/*
 * Manages three Sina Weibo preference files: SinaConfig for the token, SinaUserInfoConfig for the
 * profile and SinaFriendIdsConfig for friend IDs. clearSinaPrefs empties all three. Each save
 * method overwrites only its own keys, using commit(). saveSinaUserFromJson parses a user JSON
 * object and passes its fields to saveSinaUserInfo.
 */
package com.velvivex.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaPrefs {

	// 清空新浪相关的配置信息 Token Secret token id 用户信息 好友ID
	public static void clearSinaPrefs(Context context) {
		// 清空Token Secret token id
		SharedPreferences sinaConfigPrefs = context
				.getSharedPreferences("SinaConfig", 32768);
		// Each file is emptied with its own editor and commit, so a failure in one does not stop
		// the others from being cleared.
		if (sinaConfigPrefs != null) {
			SharedPreferences.Editor editor1 = sinaConfigPrefs
					.edit();
			editor1.clear();
			editor1.commit();
		}
		// 清空用户信息
		SharedPreferences userInfoPrefs = context
				.getSharedPreferences("SinaUserInfoConfig", 32768);
		if (userInfoPrefs != null) {
			SharedPreferences.Editor editor2 = userInfoPrefs
					.edit();
			editor2.clear();
			editor2.commit();
		}
		// 清空好友ID
		SharedPreferences friendIdsPrefs = context
				.getSharedPreferences("SinaFriendIdsConfig", 32768);
		if (friendIdsPrefs != null) {
			SharedPreferences.Editor editor3 = friendIdsPrefs
					.edit();
			editor3.clear();
			editor3.commit();
		}
	}

	public static void saveSinaUserFromJson(Context context, String jsonUserInfo)
			throws JSONException {
		JSONObject jsonObject2 = new JSONObject(jsonUserInfo);

		// optString returns an empty string for a missing key, so absent fields are saved as empty
		// text. Only malformed JSON makes this method throw.
		String userIdString = jsonObject2.optString("id");
		String nameString = jsonObject2.optString("screen_name");
		String locationString = jsonObject2.optString("location");
		String descriptionString = jsonObject2.optString("description");
		String iconUrlString = jsonObject2.optString("profile_image_url");
		String genderString = jsonObject2.optString("gender");

		// The description text goes in as the location argument, and saveSinaUserInfo stores that
		// argument under the description key.
		saveSinaUserInfo(context, userIdString, nameString, descriptionString,
				iconUrlString, genderString);
	}

	// 保存新浪好友ID列表到Sp
	public static void saveFriendIds(Context context, String sinaIds,
			int totalSinaIds) {
		SharedPreferences config = context.getSharedPreferences(
				"SinaFriendIdsConfig", 32768);
		SharedPreferences.Editor editor = config.edit();
		// The ID string and its count are stored as given, and nothing checks that they agree.
		editor.putString("sinaIds", sinaIds);
		editor.putInt("totalSinaIds", totalSinaIds);
		editor.commit();
	}

	// 保存新浪微博token
	public static void saveSinaToken(Context context, String sinaToken,
			String userId, String expires_in, String sinaTokenSecret) {
		SharedPreferences config = context.getSharedPreferences("SinaConfig",
				32768);
		SharedPreferences.Editor editor = config.edit();
		editor.putString("sinaToken", sinaToken);
		// expires_in is kept as text exactly as received and is not converted to a time.
		editor.putString("expires_in", expires_in);
		editor.putString("sinaUserId", userId);
		editor.putString("sinaTokenSecret", sinaTokenSecret);
		editor.commit();
	}

	// 保持新浪微博用户信息到Sp
	public static void saveSinaUserInfo(Context context, String userId,
			String name, String location, String icon, String gender) {
		SharedPreferences config = context.getSharedPreferences(
				"SinaUserInfoConfig", 32768);
		SharedPreferences.Editor editor = config.edit();
		editor.putString("id", userId);
		editor.putString("screen_name", name);
		editor.putString("description", location);
		editor.putString("profile_image_url", icon);
		// Only the exact value "m" maps to the first label. Any other value, including the empty
		// string from a missing gender, stores the second label.
		if ("m".equals(gender)) {
			editor.putString("gender", "男");
		} else {
			editor.putString("gender", "女 ");
		}
		editor.commit();
	}
	
}
