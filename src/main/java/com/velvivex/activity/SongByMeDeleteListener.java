/*
 * Deletes one recording after the long-press dialog is confirmed. It removes the song_by_me row by
 * the item's id, deletes the file at its getLyricUrl path, and reloads the activity's song list.
 * It reaches the activity through the SongByMeLongClickListener that created it.
 */
package com.velvivex.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.velvivex.model.SongItem;

import java.io.File;

class SongByMeDeleteListener implements DialogInterface.OnClickListener {
	private final SongItem songItem;
	final SongByMeLongClickListener longClickListener;

	SongByMeDeleteListener(SongByMeLongClickListener songByMeLongClickListener,
			SongItem songItem) {
		longClickListener = songByMeLongClickListener;
		this.songItem = songItem;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		File file = new File(songItem.getLyricUrl());
		// 删除数据库中该录音记录
		longClickListener.activity.database = longClickListener.activity.dbHelper.openDatabase();
		// The row is deleted with a bound id parameter, whether or not the file still exists.
		longClickListener.activity.database.delete("song_by_me", "_id=?",
				new String[] { songItem.getSongId() });
		longClickListener.activity.songs.clear();
		// 删除该录音文件
		boolean isTrue = false;
		if (file.exists()) {
			isTrue = file.delete();
		}
		// songs was emptied above, so the list is reloaded even when the file was already gone.
		if (isTrue) {
			// The success toast appears only when the file existed and delete returned true.
			Toast.makeText(longClickListener.activity, "删除录音成功!", Toast.LENGTH_SHORT).show();
		}
		longClickListener.activity.loadSongs();
		// The database opened above is closed only after loadSongs has run.
		if (longClickListener.activity.database != null)
			longClickListener.activity.database.close();
	}
}
