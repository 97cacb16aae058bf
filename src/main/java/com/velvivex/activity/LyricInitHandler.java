/*
 * Handler that binds the shared static lyricListener and its sentence list to the lyric view. It
 * paints other lines white and the current line orange-yellow, applies lrcDirName as the lyric
 * type, then posts progressRunnable.
 */
package com.velvivex.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

/**
 * 初始化歌词缓冲区
 */
class LyricInitHandler extends Handler {
	/** 当前活动实例 */
	final PlayActivity activity;

	LyricInitHandler(PlayActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {

		activity.lyricView.setmLyric(PlayActivity.lyricListener);
		activity.lyricView.setSentencelist(PlayActivity.lyricListener.sentenceList);
		activity.lyricView.setNotCurrentPaintColor(Color.WHITE);
		activity.lyricView.setCurrentPaintColor(Color.rgb(254, 185, 19));
		activity.lyricView.setLrcType(activity.lrcDirName);
		// The view is configured before progressRunnable is posted, so the first refresh draws
		// with these settings.
		activity.uiHandler.post(activity.progressRunnable);
	}
}
