/*
 * Handles a tap on a song row's download button. If the network check allows it, the listener
 * starts fetching the song's lyrics and audio on a background thread. It then marks the row
 * position as downloading in the static AppConfig flag map that TogetherSingAdapter.getView reads,
 * and stores the song's details as a row in the song_togther_sing table.
 */
package com.velvivex.adapter;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;

import com.velvivex.db.SongDatabase;
import com.velvivex.model.ChapterList;
import com.velvivex.network.NetworkUtils;
import com.velvivex.util.AppConfig;

class DownloadSongClickListener implements View.OnClickListener {
    Button button;
    String lrcAddress;
    String mp3Address;
    int position;
    ChapterList song;
    final TogetherSingAdapter adapter;

    @Override
    public void onClick(View view) {
        try {
            // Returns without starting anything or touching the flag map when NetworkUtils refuses
            // the download for this activity.
            if(!NetworkUtils.isDownloadAllowed(adapter.activity))
                return;
            // SongDownloadThread is a Thread but is passed in as a Runnable, so its run method
            // executes on the new thread. The flag set next makes the following getView of this
            // position show a progress state instead of the download button, as long as the file
            // is not yet found.
            new Thread(new SongDownloadThread(adapter, mp3Address, song, position)).start();
            AppConfig.downloadingFlags.put(Integer.valueOf(position), Boolean.valueOf(true));
            // Store the song's details in the local database
            SongDatabase songdatabase = new SongDatabase(adapter.activity);
            SQLiteDatabase sqlitedatabase = songdatabase.openDatabase();
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("songName", song.getSongName());
            contentvalues.put("mp3Address", song.getContent());
            contentvalues.put("numComm", song.getNumComm());
            contentvalues.put("musicName", song.getSongName());
            contentvalues.put("upId", Integer.valueOf(song.getMusicId()));
            contentvalues.put("lrcAddress", song.getLrcAddress());
            contentvalues.put("heChangNum", song.getSourceUrl());
            contentvalues.put("times", song.getTime());
            contentvalues.put("aboutMusic", song.getAboutMusic());
            contentvalues.put("userId", Integer.valueOf(song.getUserId()));
            contentvalues.put("nickName", song.getUserName());
            contentvalues.put("userSex", song.getSummary());
            contentvalues.put("flowers", song.getFlowers());
            contentvalues.put("userHeadImage", song.getHeadImage());
            contentvalues.put("numListen", song.getNumListen());
            // The insert runs only after the download has started and the flag is set. A database
            // failure is therefore just printed by the catch below, and the download keeps running
            // without a stored row.
            sqlitedatabase.insert("song_togther_sing", null, contentvalues);
            if(songdatabase != null)
                songdatabase.close();
        }catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    public DownloadSongClickListener(TogetherSingAdapter adapter, ChapterList song, Button button, int position) {
    	this.adapter = adapter;
        mp3Address = song.getContent();
        lrcAddress = song.getLrcAddress();
        this.button = button;
        this.song = song;
        this.position = position;
    }
}
