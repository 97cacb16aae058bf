/*
 * Builds the lyric parser for the current song on a background thread and stores it in the static
 * SongSingActivity.lyricParser, shared by all instances.
 */
package com.velvivex.activity;

import com.velvivex.lyric.LyricConfig;
import com.velvivex.lyric.LyricFile;

import java.io.File;

class LyricLoadThread extends Thread {
	LyricLoadThread(SongSingActivity activity) {
		this.activity = activity;
	}

	public void run() {
		String title = "";
		LyricConfig cfg = new LyricConfig(title,
				(new StringBuilder(String.valueOf(activity.musicDirPath)))
						.append(activity.songFileName).toString(), 0L, true);
		SongSingActivity.lyricParser = new LyricFile(new File(
				(new StringBuilder(String.valueOf(activity.lrcDirPath)))
						.append(activity.lrcFileName).toString()), cfg);
		// The message goes out only after the parser is assigned, so the handler can read it.
		activity.uiHandler.sendEmptyMessage(0);

		super.run();
	}

	final SongSingActivity activity;
}
