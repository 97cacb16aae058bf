package com.velvivex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvivex.model.BookSummary;
import com.velvivex.model.SongEntry;

import java.util.ArrayList;
import java.util.List;

public class HallStore {
	private static HallStore instance=null;
	private Context context;
	private HallDbHelper databaseHelper;
	private SQLiteDatabase database;

	private HallStore(Context context) {
		this.context = context;
		this.databaseHelper = new HallDbHelper(context);
		this.database = databaseHelper.getWritableDatabase();
	}


	public static HallStore getInstance(Context context) {
		if (instance == null)
			instance = new HallStore(context);
		return instance;
	}
	

	public List getHallByType(int rtype) {
		List list = new ArrayList();
		Cursor cursor = this.database
				.rawQuery(
						"select nickname,musicname,musicid,musicaddress,times,userid,usersex,userheadImage,comment,flowers,listener from "
								+ "hall" + " where type=?",
						new String[] { String.valueOf(rtype)});

		while (cursor.moveToNext()) {
			SongEntry me = new SongEntry();
			me.setNickname(cursor.getString(cursor
					.getColumnIndex("nickname")));
			me.setMusicName(cursor.getString(cursor
					.getColumnIndex("musicname")));
			me.setMusicId(cursor.getInt(cursor.getColumnIndex("musicid")));
			me.setMusicAddress(cursor.getString(cursor
					.getColumnIndex("musicaddress")));
			me.setTimes(cursor.getString(cursor.getColumnIndex("times")));
			me.setUserId(cursor.getInt(cursor.getColumnIndex("userid")));
			me.setUserSex(cursor.getString(cursor.getColumnIndex("usersex")));
			me.setUserHeadImage(cursor.getString(cursor
					.getColumnIndex("userheadImage")));
			me.setComment(cursor
					.getString(cursor.getColumnIndex("comment")));
			me.setFlowers(cursor.getString(cursor.getColumnIndex("flowers")));
			me.setListener(cursor.getString(cursor.getColumnIndex("listener")));

			list.add(me);
		}
		cursor.close();
		return list;
	}

	public void clearRooms() {
		this.database.delete("room", null, null);
	}

	public void insertRoom(BookSummary br) {
		ContentValues cv = new ContentValues();
		
		cv.put("nickname", br.getNickname());
		cv.put("roomusercount", Integer.valueOf(br.getRoomUserCount()));
		cv.put("password", br.getPassword());
		cv.put("createtime", br.getCreateTime());
		cv.put("endtime", br.getEndTime());
		cv.put("roomId", Integer.valueOf(br.getRoomId()));
		cv.put("beginTIME", br.getBeginTime());
		cv.put("userid", Integer.valueOf(br.getUserId()));
		cv.put("userHeadImageURL", br.getUserHeadImageUrl());
		cv.put("roomtype", Integer.valueOf(br.getRoomType()));
		cv.put("roomname", br.getRoomName());

		this.database.insert("room", "_id", cv);
	}

	public void saveHall(List list, int type) {
		if ((list == null) || (list.isEmpty()))
			return;
		for (int i = 0; i < list.size(); i++) {
			SongEntry entry = (SongEntry) list.get(i);
			ContentValues cv = new ContentValues();
			cv.put("nickname", entry.getNickname());
			cv.put("musicname", entry.getMusicName());
			cv.put("musicid", Integer.valueOf(entry.getMusicId()));
			cv.put("musicaddress", entry.getMusicAddress());
			cv.put("times", entry.getTimes());
			cv.put("userid", Integer.valueOf(entry.getUserId()));
			cv.put("usersex", entry.getUserSex());
			cv.put("userheadImage", entry.getUserHeadImage());
			cv.put("comment", entry.getComment());
			cv.put("flowers", entry.getFlowers());
			cv.put("listener", entry.getListener());
			cv.put("type", Integer.valueOf(type));

			int lines = this.database.update("hall", cv, "musicid=? and type=?",
					new String[] { entry.getMusicId() + "", type + "" });
			if (lines == 0) {
				this.database.insert("hall", "_id", cv);
			}
			cv.clear();
		}
	}

	public List getRooms() {
		StringBuilder sb = new StringBuilder();
		sb.append("select * from ").append("room");
		Cursor cursor = this.database.rawQuery(sb.toString(), null);
		List list = new ArrayList();
		while (cursor.moveToNext()) {
			BookSummary cs = new BookSummary();
			cs.setBeginTime(cursor.getString(cursor
					.getColumnIndex("beginTIME")));
			cs.setCreateTime(cursor.getString(cursor
					.getColumnIndex("createtime")));
			cs.setEndTime(cursor.getString(cursor
					.getColumnIndex("endtime")));
			cs.setNickname(cursor.getString(cursor
					.getColumnIndex("nickname")));
			cs.setPassword(cursor.getString(cursor
					.getColumnIndex("password")));
			cs.setRoomId(cursor.getInt(cursor.getColumnIndex("roomId")));
			cs.setRoomType(cursor.getInt(cursor.getColumnIndex("roomtype")));
			cs.setRoomUserCount(cursor.getInt(cursor
					.getColumnIndex("roomusercount")));
			cs.setUserHeadImageUrl(cursor.getString(cursor
					.getColumnIndex("userHeadImageURL")));
			cs.setUserId(cursor.getInt(cursor.getColumnIndex("userid")));
			cs.setRoomName(cursor.getString(cursor.getColumnIndex("roomname")));
			list.add(cs);
		}
		cursor.close();
		return list;
	}


	public void clearHall(int type) {
		this.database.delete("hall", "type=?",
				new String[] { String.valueOf(type) });
	}
}
