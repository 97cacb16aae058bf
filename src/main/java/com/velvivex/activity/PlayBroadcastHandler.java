/*
 * Handler that replaces playIntent with a PLAY_BY_ME broadcast carrying songPath and sends it. It
 * fills the singer name and popularity from loginUser when one is present, then starts a
 * LoadLyricThread on lrcCacheDir.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 发送播放广播并刷新歌手信息
 */
class PlayBroadcastHandler extends Handler {
	/** 当前活动实例 */
	final PlayActivity activity;

	PlayBroadcastHandler(PlayActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {

		// A fresh Intent is assigned to the shared playIntent field, which later handlers such as
		// PlaylistBroadcastHandler reuse with a different action.
		activity.playIntent = new Intent("com.valriro.action.PLAY_BY_ME");
		activity.playIntent.putExtra("songPath", activity.songPath);
		activity.sendBroadcast(activity.playIntent);
		// 刷新歌手信息
		if (activity.loginUser != null) {
			activity.singerNameText.setText(activity.loginUser.getName());
			activity.singerFansText.setText(String.valueOf(activity.loginUser.getPopularity()));
		}
		
		new LoadLyricThread(
				activity, activity.lrcCacheDir).start();
	}
}
