/*
 * Parses the lyric file at the given path into a LyricFile and stores it in the static
 * PlayActivity.lyricListener, then sends empty message 0 to the lyric handler.
 */
package com.velvivex.activity;

import com.velvivex.lyric.LyricConfig;
import com.velvivex.lyric.LyricFile;

import java.io.File;

class LoadLyricThread extends Thread {

    String path;

    final PlayActivity activity;

    public LoadLyricThread(PlayActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        LyricConfig config = new LyricConfig("", new StringBuilder(
                String.valueOf(activity.songPath)).toString(), 0L, true);
        // The static field is set before the message goes out, so the handler can read the new
        // lyrics.
        PlayActivity.lyricListener = new LyricFile(new File(path), config);
        activity.lyricHandler.sendEmptyMessage(0);
        super.run();
    }
}
