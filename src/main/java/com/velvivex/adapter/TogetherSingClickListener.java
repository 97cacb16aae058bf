/*
 * Opens SongSingActivity with the newest locally stored duet entry for a user. It reads the entry
 * from the song_togther_sing table, copies six columns into a ChapterList, and passes that under
 * "togtherSingAll" with 3 under "select".
 */
package com.velvivex.adapter;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.View;

import com.velvivex.activity.SongSingActivity;
import com.velvivex.db.SongDatabase;
import com.velvivex.model.ChapterList;

class TogetherSingClickListener implements View.OnClickListener {

	String userIdWithSuffix;     //用户id
	String userId;          //用户id,去掉@及其后缀
	final SongOrderAdapter owner;
	
	public TogetherSingClickListener(SongOrderAdapter owner,
			String userIdWithSuffix) {
		super();
		this.owner = owner;
		this.userIdWithSuffix = userIdWithSuffix;
		// The id is everything before the first @, so "12@x" gives "12". A value without @ makes
		// indexOf return -1 and the constructor throw.
		this.userId=userIdWithSuffix.substring(0,userIdWithSuffix.indexOf("@"));
	}

	@Override
	public void onClick(View v) {
				SongDatabase dbhp = new SongDatabase(owner.context);
		SQLiteDatabase sqlitedb = dbhp.openDatabase();
		dbhp.createSongTogetherTable();
		// 查询本地表
		Cursor c = dbhp.query(sqlitedb, "song_togther_sing",
				new String[] { "aboutMusic", "flowers", "heChangNum",
						"lrcAddress", "mp3Address", "musicName", "numComm",
						"numListen", "songName", "times", "upId",
						"userHeadImage", "userId", "userSex", "nickName" },
				"upId", userId, "_id DESC");
		// The query filters on upId with userId and orders by _id DESC, so the first row is the
		// newest match. With no row, togetherSingAll stays null and null goes into the bundle.
		c.moveToFirst();
		ChapterList togetherSingAll = null;
		if (c.moveToFirst()) {
			togetherSingAll = new ChapterList();
			togetherSingAll.setUserHeadImage(c.getString(c
					.getColumnIndex("userHeadImage")));
			togetherSingAll.setNickName(c.getString(c
					.getColumnIndex("nickName")));
			togetherSingAll.setUpId(c.getInt(c.getColumnIndex("upId")));
			togetherSingAll.setMusicName(c.getString(c
					.getColumnIndex("musicName")));
			togetherSingAll.setMp3Address(c.getString(c.getColumnIndex("mp3Address")));
			togetherSingAll.setLrcAddress(c.getString(c.getColumnIndex("lrcAddress")));
		}
		// The cursor and the database are closed before the activity starts, and a failure while
		// closing is only logged.
		try {
			if (c != null) {
				c.close();
			}
			if (sqlitedb != null) {
				dbhp.close(); // 关闭数据库
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(owner.context, SongSingActivity.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable("togtherSingAll", togetherSingAll);
		bundle.putInt("select", 3);
		intent.putExtras(bundle);
		owner.context.startActivity(intent);		
	}

}
