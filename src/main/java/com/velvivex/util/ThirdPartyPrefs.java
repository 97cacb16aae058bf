/*
 * Persists third-party login data in several preference files: token, user info and friend ids
 * each go to their own file, and saveTencentWeiboConfig writes to yet another. Each save opens its
 * file, puts all given values through one Editor and commits once, so the values of one call are
 * written together. clearConfigs empties four of these files.
 */
package com.velvivex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class ThirdPartyPrefs {

	public static void clearConfigs(Context context){
		// Each of the four files is cleared through its own editor and commit. "TenXunWeiboConfig"
		// is not in the list, so the values written by saveTencentWeiboConfig stay in place.
		SharedPreferences sp = context.getSharedPreferences("QQConfig",Context.MODE_APPEND);
		if (sp != null) {
			Editor editor = sp.edit();
			editor.clear();
			editor.commit();
		}
		sp = context.getSharedPreferences("QQBundleConfig", Context.MODE_APPEND);
		if (sp != null) {
			Editor editor = sp.edit();
			editor.clear();
			editor.commit();
		}
		sp = context.getSharedPreferences("QQUserInfoConfig",Context.MODE_APPEND);
		if (sp != null) {
			Editor editor = sp.edit();
			editor.clear();
			editor.commit();
		}
		sp = context.getSharedPreferences("QQFriendIdsConfig",Context.MODE_APPEND);
		if (sp != null) {
			Editor editor = sp.edit();
			editor.clear();
			editor.commit();
		}
		
	}
	
	public static void saveQqToken(Context context, String qqaccessToken,
			String qqopenId, String pfKey, String qqexpiresIn) {
		// The open id, access token, pfKey and expiry string land in the file in a single commit,
		// overwriting any earlier values.
		SharedPreferences sp = context.getSharedPreferences("QQConfig", Context.MODE_APPEND);
		Editor editor = sp.edit();
		editor.putString("qqOpenId", qqopenId);
		editor.putString("QQAccessToken", qqaccessToken);
		editor.putString("pfKey", pfKey);
		editor.putString("qqExpiresIn", qqexpiresIn);
		editor.commit();
	
	}
	
	/**
	 * The id string and its count are stored side by side; the count comes from the caller and is
	 * not derived from the string here.
	 */
	public static void saveFriendIds(Context context, String string, int len){
		SharedPreferences sp = context.getSharedPreferences("QQFriendIdsConfig",Context.MODE_APPEND);
		Editor editor = sp.edit();
		editor.putString("tenXunIds",string);
		editor.putInt("tenXunidsCount", len);
		editor.commit();
	}
	
	/**
	 * 保存qq用户信息
	 * @param context
	 * @param nickName
	 * @param heandImageUrl
	 * @param gender
	 */
	public static void saveQqUserInfo(Context context,String nickName, String heandImageUrl, String gender) {
		// Overwrites the previous nickname, image URL and gender; a null argument removes that key
		// instead of storing a value.
		SharedPreferences sp = context.getSharedPreferences("QQUserInfoConfig",Context.MODE_APPEND);
		Editor editor = sp.edit();
		editor.putString("nickName", nickName);
		editor.putString("heandImageUrl", heandImageUrl);
		editor.putString("gender", gender);
		editor.commit();
	}
	/**
	 * txwcAccessToken, txwcExpiresIn, txwcOpenId,txwcOpenKey,txwcRefreshToken, txwcState, txwcName, txwcNick
	 * @param context
	 * @param txwcAccessToken
	 * @param txwcExpiresIn
	 * @param txwcOpenId
	 * @param txwcOpenKey
	 * @param txwcRefreshToken
	 * @param txwcState
	 * @param txwcName
	 * @param txwcNick
	 */
	public static void saveTencentWeiboConfig(Context context,
			 String txwcAccessToken, String txwcExpiresIn,
			String txwcOpenId, String txwcOpenKey, String txwcRefreshToken,
			 String txwcState, String txwcName, String txwcNick) {
		// Eight string fields go into their own file under keys matching the parameter names, all
		// in one commit.
		SharedPreferences sp = context.getSharedPreferences("TenXunWeiboConfig",Context.MODE_APPEND);
		Editor editor = sp.edit();
		editor.putString("txwcAccessToken", txwcAccessToken);
		editor.putString("txwcExpiresIn", txwcExpiresIn);
		editor.putString("txwcOpenId", txwcOpenId);
		editor.putString("txwcOpenKey", txwcOpenKey);
		editor.putString("txwcRefreshToken", txwcRefreshToken);
		editor.putString("txwcState", txwcState);
		editor.putString("txwcName", txwcName);
		editor.putString("txwcNick", txwcNick);
		editor.commit();
	}
}
