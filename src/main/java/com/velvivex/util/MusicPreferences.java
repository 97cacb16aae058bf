package com.velvivex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 播放器设置: 播放模式(0列表循环, 1随机, 2单曲)和当前播放索引，保存在"player"配置中。
 */
public class MusicPreferences {
	private static final String PREFS = "player";
	private final Context context;

	public MusicPreferences(Context context) {
		this.context = context;
	}

	private SharedPreferences prefs(Context c) {
		return (c != null ? c : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public int getPlayMode(Context c) {
		return prefs(c).getInt("playMode", 0);
	}

	public void setPlayMode(Context c, int mode) {
		prefs(c).edit().putInt("playMode", mode).commit();
	}

	public int loadPlayMode(Context c) {
		return getPlayMode(c);
	}

	public int loadPlayIndex(Context c) {
		return prefs(c).getInt("playIndex", 0);
	}
}
