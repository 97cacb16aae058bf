/*
 * Stores and removes Renren binding data in SharedPreferences. saveRenrenToken only forwards to
 * saveToken. clear wipes the token file and also the user-info and friend-id files.
 */
package com.velvivex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 人人网绑定信息，保存在"RenRenConfig"中，所有值一次提交。
 */
public class BindStore {

	public static void saveToken(Context context, String accessToken, int uid, Long expiresIn, String scope,
			Long createTime) {
		SharedPreferences sp = context.getSharedPreferences("RenRenConfig", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("renrenAccessToken", accessToken);
		editor.putInt("renrenUid", uid);
		// A null expiry or creation time is stored as 0.
		editor.putLong("renrenExpiresIn", expiresIn == null ? 0 : expiresIn.longValue());
		editor.putString("renrenScope", scope);
		editor.putLong("renrenCreateTime", createTime == null ? 0 : createTime.longValue());
		// commit writes synchronously, so the values are on disk by the time saveToken returns.
		editor.commit();
	}

	public static void saveRenrenToken(Context context, String accessToken, int uid, Long expiresIn, String scope,
			Long createTime) {
		saveToken(context, accessToken, uid, expiresIn, scope, createTime);
	}

	/** 只清除令牌 */
	public static void clearToken(Context context) {
		// clear() empties the whole "RenRenConfig" file, so the uid, scope and times are removed
		// along with the token.
		context.getSharedPreferences("RenRenConfig", Context.MODE_PRIVATE).edit().clear().commit();
	}

	/** 登出时清除令牌、人人用户信息和好友id */
	public static void clear(Context context) {
		clearToken(context);
		context.getSharedPreferences("RenRenUserInfoConfig", Context.MODE_APPEND).edit().clear().commit();
		context.getSharedPreferences("RenRenFriendIdsConfig", Context.MODE_APPEND).edit().clear().commit();
	}
}
