/*
 * Starts a chorus download when a row's join button is tapped and NetworkUtils allows downloading.
 * A DownloadThread gets the mp3 address, the song and the row position. AppConfig then marks that
 * position as downloading, so the next getView shows progress, and the song's fields are inserted
 * into the song_togther_sing table.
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

 class JoinSingClickListener implements View.OnClickListener{
	 ChapterList song;
	 Button button;
	 String mp3Address;
	 String lrcAddress;
	 final  DynamicFollowedAdapter adapter;
	 int position;
	 /**
	  * The mp3 and lyric addresses are captured from getType and getSign when the row is bound.
	  */
	 public JoinSingClickListener(DynamicFollowedAdapter adapter,ChapterList song,Button button,int position) {
		this.adapter = adapter;
		mp3Address = song.getType();
		lrcAddress = song.getSign();
		this.button = button;
		this.song = song;
		this.position = position;
	}
		
		
		@Override
		public void onClick(View v) {
			
			try {
			
				if (NetworkUtils.isDownloadAllowed(adapter.context)) {

					new Thread(new DownloadThread(adapter,mp3Address,song,position)).start();
					// This is set right after the thread starts; getView reads the flag to switch
					// the row to its loading state.
					AppConfig.downloadFlags.put(position, true);
					SongDatabase db = new SongDatabase(adapter.context);
					SQLiteDatabase sQLiteDatabase = db.openDatabase();
 					ContentValues cV = new ContentValues();
					cV.put("songName", song.getMessage());
					cV.put("mp3Address", song.getType());
					cV.put("numComm", song.getNonce());
					cV.put("musicName", song.getMessage());
					cV.put("upId", song.getTotal());
					cV.put("lrcAddress", song.getSign());
					cV.put("heChangNum", song.getSourceUrl());
					cV.put("times", song.getToken());
					cV.put("aboutMusic", song.getExtra());

					cV.put("userId", song.getPage());
					cV.put("nickName", song.getCode());
					cV.put("userSex", song.getSummary());
					cV.put("flowers", song.getUrl());
					cV.put("userHeadImage", song.getStatus());
					cV.put("numListen", song.getTimestamp());
					// Each column takes one ChapterList getter, and getMessage fills both songName
					// and musicName.
					sQLiteDatabase.insert("song_togther_sing", null, cV);
 

					if (db != null) {
						db.close();
					}
				}
			} catch (Exception e) {
				// Failures anywhere in the block are printed and not rethrown; a failure after the
				// flag is set leaves it true.
				e.printStackTrace();
			}

		}
	}
