/*
 * Click handler for a sing-along button in DynamicNotifThirdActivity. When NetworkUtils allows a
 * download, it starts a DynamicNotifSendThread for the song's mp3 address and marks the list
 * position in AppConfig.sendingFlags. It also records the song's details as a new row in the
 * song_togther_sing table. When downloads are not allowed nothing happens, and any exception is
 * printed.
 */
package com.velvivex.activity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;

import com.velvivex.db.SongDatabase;
import com.velvivex.model.ChapterList;
import com.velvivex.network.NetworkUtils;
import com.velvivex.util.AppConfig;

class DynamicNotifThirdSingListener implements View.OnClickListener {
	
	final DynamicNotifThirdActivity activity;
	
	String mp3Address, lrcAddress;

	Button button;

	ChapterList song;

	/**
	 * List position of the song, used both by the send thread and as the key in
	 * AppConfig.sendingFlags.
	 */
	int position;

	public DynamicNotifThirdSingListener(
			DynamicNotifThirdActivity activity, ChapterList song, Button button,
			int position) {
		this.activity = activity;
		this.mp3Address = song.getContent();
		this.lrcAddress = song.getLrcAddress();
		this.button = button;
		this.song = song;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		try {
			if (NetworkUtils.isDownloadAllowed(activity)) {
				Thread sendThread = new Thread(new DynamicNotifSendThread(activity, mp3Address,
						song, this.position));
				sendThread.start();
				// The flag is set only after the send thread has started, keyed by list position,
				// so a later click on the same row overwrites it.
				AppConfig.sendingFlags.put(position, true);
				// A new SongDatabase is opened on each click and closed after the insert.
				SongDatabase songDb = new SongDatabase(activity);
				SQLiteDatabase database = songDb.openDatabase();
				ContentValues cValues = new ContentValues();
				cValues.put("songName", song.getSongName());
				cValues.put("mp3Address", song.getContent());
				cValues.put("numComm", song.getNumComm());
				cValues.put("musicName", song.getSongName());
				cValues.put("upId", song.getSongId());
				cValues.put("lrcAddress", song.getLrcAddress());
				cValues.put("heChangNum", song.getSourceUrl());
				cValues.put("times", song.getTimes());
				cValues.put("aboutMusic", song.getAboutMusic());
				cValues.put("userId", song.getUserId());
				cValues.put("nickName", song.getNickName());
				cValues.put("userSex", song.getSummary());
				cValues.put("flowers", song.getFlowers());
				cValues.put("userHeadImage", song.getUserHeadImage());
				cValues.put("numListen", song.getNumListen());
				// The null second argument is SQLiteDatabase's nullColumnHack, which only matters
				// for empty values; cValues always holds 15 columns here.
				database.insert("song_togther_sing", null, cValues);
				if (songDb != null) {
					songDb.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
