/*
 * Looks up the current song in the local database by its id and, when found, posts it to the
 * song-load handler under "songInfo"; a miss sends nothing.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Message;

import com.velvivex.model.UserProfile;

class LoadSongInfoThread extends Thread {

    /**
     * Stays on the thread after run() finishes, holding the last lookup result or null.
     */
    UserProfile songInfo;

    final PlayActivity activity;

    LoadSongInfoThread(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        songInfo = activity.dbHelper.findByUpId(activity.musicId);
        if (songInfo != null) {
            Bundle commentValue = new Bundle();
            commentValue.putSerializable("songInfo", songInfo);
            Message movieMessage = activity.songLoadHandler.obtainMessage();
            movieMessage.setData(commentValue);
            activity.songLoadHandler.sendMessage(movieMessage);
        }
    }

}
