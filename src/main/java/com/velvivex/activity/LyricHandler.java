/*
 * On any message, loads the static lyricParser and its sentences into lyricView, colours other
 * lines white and the current line orange-yellow, applies fileType as the lyric type and posts
 * updateTask.
 */
package com.velvivex.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

class LyricHandler extends Handler {
	final SongSingActivity activity;
	
	LyricHandler(SongSingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.lyricView.setmLyric(SongSingActivity.lyricParser);
		activity.lyricView.setSentencelist(SongSingActivity.lyricParser.sentenceList);
		activity.lyricView.setNotCurrentPaintColor(Color.WHITE);
		activity.lyricView.setCurrentPaintColor(Color.rgb(254, 185, 19));
		activity.lyricView.setLrcType(activity.fileType);
		activity.handler.post(activity.updateTask);
	}

}
