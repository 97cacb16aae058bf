package com.velvivex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HallDbHelper extends SQLiteOpenHelper {
	public HallDbHelper(Context context) {
		super(context, "hall.db", null, 3);
	}

	private void createTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS hall"
						+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,nickname text,musicname text,"
						+ "musicid integer,musicaddress text,times text,userid integer,usersex text,userheadImage text,"
						+ "comment integer,flowers integer,listener integer,type smallint)");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS room"
						+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,nickname text,roomname text,roomusercount integer,password text,"
						+ "createtime text,endtime text,roomId integer,beginTIME text,userHeadImageURL text,userid integer,roomtype integer )");
	}

	private void dropTables(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS hall");
		db.execSQL("DROP TABLE IF EXISTS room");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		dropTables(db);
		createTables(db);
	}
}
