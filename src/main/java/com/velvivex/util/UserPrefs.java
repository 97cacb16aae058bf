/*
 * Maps the logged-in user's UserProfile2 to and from the private "wmusicUserLogin" preference
 * file, and keeps a few flags and messages in other files. saveUser and saveUserWithThirdParty
 * write the full profile, saveUserBrief and saveHeadImageUrl update parts of it, loadUser rebuilds
 * a profile and loadCurrentUser copies id, nickname and head image into AppConfig statics. The
 * preference key is the only link between the getter used to save a value and the setter that
 * restores it.
 */
package com.velvivex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.velvivex.model.UserProfile2;

public class UserPrefs {
	/**
	 * Writes the whole profile in one editor and one commit. Keys pair with getters by position,
	 * not by name, e.g. "uConstellation" takes getShareUrl() and "uFansNum" takes
	 * getSessionToken(); a null getter result removes that key.
	 */
	public static void saveUser(Context context, UserProfile2 user) {
		SharedPreferences sp = context.getSharedPreferences("wmusicUserLogin",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("uLevel", user.getLevel()); // 等级
		editor.putString("uConstellation", user.getShareUrl()); // 星座
		editor.putString("uTag", user.getTag()); // 个性标签
		editor.putString("uIntroduce", user.getIntroduce()); // 个人简介
		editor.putString("uChorusCount", user.getSignature()); // 合唱场数
		editor.putString("uFansNum", user.getSessionToken()); // 粉丝

		editor.putString("uIsSendMessage", user.getPayUrl()); // 是否可以发私信
		editor.putString("uCity", user.getCity()); // 城市
		editor.putString("uNickName", user.getNickName()); // 昵称
		editor.putString("uPCode", user.getPcode());
		editor.putString("uTotalNum", user.getChannel());
		editor.putString("uCreateTime", user.getCreateTime()); // 注册时间
		editor.putString("uNextLevelExp", user.getEmail()); // 升级经验
		editor.putString("uLevelExp", user.getNickname()); // 已有经验
		editor.putInt("uId", user.getId()); // id
		editor.putString("uIsAccess", user.getVipFlag());
		editor.putString("uHeadImageUrl", user.getHeadImageUrl()); // 用户头像地址
		editor.putString("uPopularity", user.getPopularity()); // 人气
		editor.putString("uBirth", user.getPlatform());
		editor.putString("uFlowerNum", user.getAppVersion());
		editor.putString("uUserName", user.getUserName()); // 用户名
		editor.putString("uAttentionNum", user.getDeviceId());
		editor.putString("uCredits", user.getCredits()); // 用户积分
		editor.putString("uUploadNum", user.getPhone());
		editor.putString("uUserExp", user.getVipLevel());
		editor.putString("uSex", user.getSex()); // 性别
		editor.putString("uBadgeCount", user.getAvatar()); // 勋章
		// saveUserWithThirdParty does not write this key, so after a third-party save loadUser
		// returns the gold-count string stored earlier, or an empty string.
		editor.putString("uGoldCount", user.getGoldCount());
		// 当前的财富等级
		editor.putString("wealthLevel",
				CommonUtils.formatWealthLevel(user.getPriceText()));
		// 当前的财富等级的图片下载地址
		editor.putString("wealthImgURL", user.getDiscount());
		// Gold is an int under its own key, separate from the string "uGoldCount"; the wealth
		// level above is stored formatted and loadUser passes it back through
		// CommonUtils.parseWealthLevel.
		editor.putInt("gold_count", user.getGold());
		editor.commit();
	}

	/**
	 * Writes the same profile keys as saveUser except "uIsAccess" and "uGoldCount", which keep
	 * their earlier values, and adds "uPassword", "uMusicType", "uValidate", "uDidCode", "uPhone",
	 * "uLastLogin", "uAppORweb" and the third-party type and id.
	 */
	public static void saveUserWithThirdParty(Context context,
			UserProfile2 user, String type, String thirdId) {
		SharedPreferences sp = context.getSharedPreferences("wmusicUserLogin",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("uLevel", user.getLevel()); // 等级
		editor.putString("uConstellation", user.getShareUrl()); // 星座
		editor.putString("uTag", user.getTag()); // 个性标签
		editor.putString("uIntroduce", user.getIntroduce()); // 个人简介
		editor.putString("uChorusCount", user.getSignature()); // 合唱场数
		editor.putString("uFansNum", user.getSessionToken()); // 粉丝

		editor.putString("uIsSendMessage", user.getPayUrl()); // 是否可以发私信
		editor.putString("uCity", user.getCity()); // 城市
		editor.putString("uNickName", user.getNickName()); // 昵称
		editor.putString("uPCode", user.getPcode());
		editor.putString("uTotalNum", user.getChannel());
		editor.putString("uCreateTime", user.getCreateTime()); // 注册时间
		editor.putString("uNextLevelExp", user.getEmail()); // 升级经验
		editor.putString("uLevelExp", user.getNickname()); // 已有经验
		editor.putInt("uId", user.getId()); // id
		editor.putString("uHeadImageUrl", user.getHeadImageUrl()); // 用户头像地址
		editor.putString("uPopularity", user.getPopularity()); // 人气
		editor.putString("uBirth", user.getPlatform());
		editor.putString("uFlowerNum", user.getAppVersion());
		editor.putString("uUserName", user.getUserName()); // 用户名
		editor.putString("uAttentionNum", user.getDeviceId());
		editor.putString("uCredits", user.getCredits()); // 用户积分
		editor.putString("uSex", user.getSex()); // 性别
		editor.putString("uBadgeCount", user.getAvatar()); // 勋章
		editor.putString("uUploadNum", user.getPhone());
		editor.putString("uUserExp", user.getVipLevel());

		editor.putString("uPassword", user.getChapterUrl()); // 密码
		editor.putString("uMusicType", user.getLastReadTime()); // 音乐的类型

		editor.putString("uValidate", user.getIpAddress());
		editor.putString("uDidCode", user.getRegion());
		editor.putString("uPhone", user.getOsVersion()); // 手机号码

		editor.putString("uLastLogin", user.getUserId()); // 最后登陆时间
		editor.putString("uAppORweb", user.getAppOrWeb());

		editor.putString("uUploadNum", user.getPhone());

		// Type and id come from the caller, not from the profile, and only this method writes
		// these two keys.
		editor.putString("thirdType", type); // 第三方登录用户的类型
		editor.putString("thirdId", thirdId); // 第三方登录用户的id

		// 当前的财富等级
		editor.putString("wealthLevel",
				CommonUtils.formatWealthLevel(user.getPriceText()));
		// 当前的财富等级的图片下载地址
		editor.putString("wealthImgURL", user.getDiscount());
		editor.putInt("gold_count", user.getGold());
		editor.commit();
	}

	/**
	 * Builds a fresh UserProfile2 with one setter per key; a missing string key becomes an empty
	 * string, a missing id -1 and a missing gold count 0, so after clearUserLogin the profile has
	 * id -1.
	 */
	public static UserProfile2 loadUser(Context context) {
		SharedPreferences sp = context.getSharedPreferences("wmusicUserLogin",
				Context.MODE_PRIVATE);
		UserProfile2 up = new UserProfile2();
		up.setLevel(sp.getString("uLevel", "")); // 等级
		up.setConstellation(sp.getString("uConstellation", "")); // 星座
		up.setTag(sp.getString("uTag", "")); // 个性标签
		up.setIntroduce(sp.getString("uIntroduce", "")); // 个人简介
		up.setSignature(sp.getString("uChorusCount", "")); // 合唱场数
		up.setSessionToken(sp.getString("uFansNum", "")); // 粉丝
		up.setPayUrl(sp.getString("uIsSendMessage", "")); // 是否可以发私信
		up.setCity(sp.getString("uCity", "")); // 城市
		up.setNickName(sp.getString("uNickName", "")); // 昵称
		up.setPcode(sp.getString("uPCode", ""));
		up.setChannel(sp.getString("uTotalNum", ""));
		up.setCreateTime(sp.getString("uCreateTime", "")); // 注册时间
		up.setEmail(sp.getString("uNextLevelExp", "")); // 升级经验
		up.setNickname(sp.getString("uLevelExp", "")); // 已有经验
		// -1 here, whereas loadCurrentUser falls back to 0 for the same key.
		up.setId(sp.getInt("uId", -1)); // id
		up.setHeadImageUrl(sp.getString("uHeadImageUrl", "")); // 用户头像地址
		up.setPopularity(sp.getString("uPopularity", "")); // 人气
		up.setPlatform(sp.getString("uBirth", ""));
		up.setAppVersion(sp.getString("uFlowerNum", ""));
		up.setUserName(sp.getString("uUserName", "")); // 用户名
		up.setDeviceId(sp.getString("uAttentionNum", ""));
		up.setCredits(sp.getString("uCredits", "")); // 用户积分
		// "uUploadNum" feeds both setPhone and setPrevChapter, so the two get the same string.
		up.setPhone(sp.getString("uUploadNum", ""));
		up.setPrevChapter(sp.getString("uUploadNum", ""));
		up.setVipLevel(sp.getString("uUserExp", ""));
		up.setSex(sp.getString("uSex", "")); // 性别
		up.setAvatar(sp.getString("uBadgeCount", "")); // 勋章
		up.setChapterUrl(sp.getString("uPassword", "")); // 密码
		up.setMusicType(sp.getString("uMusicType", "")); // 音乐的类型
		up.setIpAddress(sp.getString("uValidate", ""));
		up.setRegion(sp.getString("uDidCode", ""));
		up.setOsVersion(sp.getString("uPhone", "")); // 手机号码
		up.setUserId(sp.getString("uLastLogin", ""));
		up.setReadingProgress(sp.getString("uAppORweb", ""));
		up.setGoldCount(sp.getString("uGoldCount", ""));

		String type = sp.getString("thirdType", "");
		String thirdId = sp.getString("thirdId", "");

		// An absent level hands an empty string to parseWealthLevel.
		up.setPriceText(CommonUtils.parseWealthLevel(sp.getString("wealthLevel",
				"")));
		// 当前的财富等级的图片下载地址
		up.setDiscount(sp.getString("wealthImgURL", ""));
		// 金币
		up.setGold(sp.getInt("gold_count", 0));

		return up;

	}

	/**
	 * Updates only the avatar URL, leaving every other profile key as it was.
	 */
	public static void saveHeadImageUrl(Context context, String url) {
		SharedPreferences sp = context.getSharedPreferences("wmusicUserLogin",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("uHeadImageUrl", url); // 用户头像地址
		editor.commit();
	}

	/**
	 * 保存快捷方式标记
	 * 
	 * @param context
	 * @param value
	 */
	public static void saveShortcutFlag(Context context, boolean value) {
		// Kept in its own "recordShortcut" file, so clearUserLogin does not reset it.
		SharedPreferences sp = context.getSharedPreferences("recordShortcut",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("isHasShortcut", value);
		editor.commit();
	}

	/**
	 * 标记应用当前版本为“是已使用过的版本
	 */
	public static void saveSetupVersionFlag(Context context) {
		// Sets a version-named boolean in "wmusicSetup"; this method only ever sets it to true.
		SharedPreferences sp = context.getSharedPreferences("wmusicSetup",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("isuse2.6.0", true);
		editor.commit();
	}

	/**
	 * 仅保存部分用户字段资料
	 * 
	 * @param context
	 * @param user
	 */
	public static void saveUserBrief(Context context, UserProfile2 user) {
		// Leaves id, level, gold and the other keys untouched; as in saveUser, "uConstellation"
		// takes getShareUrl() and "uBirth" takes getPlatform().
		SharedPreferences sp = context.getSharedPreferences("wmusicUserLogin",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("uConstellation", user.getShareUrl()); // 星座
		editor.putString("uTag", user.getTag()); // 个性标签
		editor.putString("uIntroduce", user.getIntroduce()); // 个人简介
		editor.putString("uCity", user.getCity()); // 城市
		editor.putString("uNickName", user.getNickName()); // 昵称
		editor.putString("uPCode", user.getPcode());
		editor.putString("uHeadImageUrl", user.getHeadImageUrl());
		editor.putString("uBirth", user.getPlatform());

		editor.commit();
	}

	/**
	 * 保存listAddress至SharedPreferences文件
	 * 
	 * @param context
	 * @param address
	 */
	public static void saveListAddress(Context context, String address) {
		// Stored in the separate "userLocation" file, which clearUserLogin does not touch.
		SharedPreferences sp = context.getSharedPreferences("userLocation",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("listAddress", address);
		editor.commit();
	}

	/**
	 * Removes every key in the login file, so loadUser then sees only defaults and loadCurrentUser
	 * sets the ids to 0.
	 */
	public static void clearUserLogin(Context context) {
		SharedPreferences sp = context.getSharedPreferences("wmusicUserLogin",
				Context.MODE_APPEND);
		Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}

	public static void savePayMessage(Context context, String PayMessage) {
		// One message string per file; clearPayMessage empties this same file.
		SharedPreferences sp = context.getSharedPreferences("userPayMessage",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("PayMessage", PayMessage);
		editor.commit();
	}

	// FWI=false清除
	public static void clearFwiFlag(Context context) {
		SharedPreferences sp = context.getSharedPreferences("wmusicSetup",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Stored as the string "false", not a boolean, so readers must use getString for "FWI".
		editor.putString("FWI", "false");
		editor.commit();
	}

	public static void savePayGoldMessage(Context context, String PayMessage) {
		// Same pattern as savePayMessage in a separate file, emptied by clearPayGoldMessage.
		SharedPreferences sp = context.getSharedPreferences(
				"userPayGoldMessage", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("PayGoldMessage", PayMessage);
		editor.commit();
	}

	public static void clearPayMessage(Context context) {
		SharedPreferences sp = context.getSharedPreferences("userPayMessage",
				Context.MODE_APPEND);
		Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}

	public static void clearPayGoldMessage(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"userPayGoldMessage", Context.MODE_APPEND);
		Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Reads the login file and writes nothing back: the stored id goes to userId, currentUserId
	 * and loginUserId together, with 0 when no user is stored, plus nickname and head image URL.
	 */
	public static void loadCurrentUser(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"wmusicUserLogin", Context.MODE_PRIVATE);
		Editor editor = sp.edit();

		AppConfig.userId = sp.getInt("uId", 0);
		AppConfig.currentUserId = AppConfig.loginUserId = AppConfig.userId;
		AppConfig.nickName = (sp.getString("uNickName", ""));
		AppConfig.headImageUrl = (sp.getString("uHeadImageUrl", ""));
	}
}
