package com.velvivex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velvivex.util.UserSession;

public class MessageDbHelper extends SQLiteOpenHelper {
	public static final String dbName = String.valueOf(UserSession.messageDbName);

	public MessageDbHelper(Context context) {
		super(context, dbName, null, 10);
	}

	private void createTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS follow"
						+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,userid integer,level integer,musicid integer,nickname text,musicname text,userheadImage text,"
						+ "musicurl text,musicimgurl text,flowers integer,times text,listener text,comment text,aboutmusic text,"
						+ "lrcurl text,churustype text,chorusmusicid integer,chorususerid integer,choruscount text,chorususerimageurl text,mp3url text )");
		db.execSQL("CREATE TABLE IF NOT EXISTS responce"
						+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,userid integer,level integer,musicid integer,nickname text,musicname text,userheadImage text,"
						+ "musicurl text,musicimgurl text,flowers integer,times text,listener text,comment text,aboutmusic text,"
						+ "lrcurl text,repyinfo text,isreply text,commentinfo text  )");
		db.execSQL("CREATE TABLE IF NOT EXISTS letter"
						+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,sendid integer,times text,MESSAGEINFO text,userheadImage text,messagetype integer,"
						+ "nickname text,receiverid integer,messageid integer,isread integer,contenttype integer,level integer,r_id integer,"
						+ "withid integer,send integer)");
		db.execSQL("CREATE TABLE IF NOT EXISTS unread"
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,follow integer default 0"
				+ ",responce integer default 0" + ",letter integer default 0"
				+ ", notif integer default 0)");
		db.execSQL("CREATE TABLE IF NOT EXISTS chat"
			+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,fromid integer default 0" + ",withid integer default 0"
			+ ",times text" + ",MESSAGEINFO text"
			+ ", messagetype integer,userHeadImageURL text,nickname text,"
			+ "roomId integer, other text"
			+ ",state integer"
			+ ",server integer"
			+ ",xname text )");
	}

	private void dropTables(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS follow");
		db.execSQL("DROP TABLE IF EXISTS responce");
		db.execSQL("DROP TABLE IF EXISTS letter");
		db.execSQL("DROP TABLE IF EXISTS unread");
		db.execSQL("DROP TABLE IF EXISTS chat");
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
