/*
 * Keeps one SQLite handle for song.db and the cursor from the latest query, and creates three
 * tables in that database. Callers run openDatabase() first, which sets database, and then the
 * create methods, which run on that handle. query() takes its database as an argument and keeps
 * its result in cursor, so close() can release it together with the handle. getInstance() builds
 * one shared object on its first call and returns it after that; the constructor is public, so
 * other instances can still be made.
 */
package com.velvivex.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;

import java.io.File;

public class SongDatabase {
	protected Cursor cursor;
	/**
	 * Public so callers can run statements on it directly; it stays null until openDatabase()
	 * runs.
	 */
	public SQLiteDatabase database;
	private static SongDatabase instance = null;

	/**
	 * Synchronized so that two threads calling at once can't both see null and build two objects.
	 * Only the Context from the first call is kept; later callers' contexts are ignored.
	 */
	public static synchronized SongDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new SongDatabase(context);
		}
		return instance;
	}

	private Context context;

	public SongDatabase(final Context context) {
		this.database = null;
		this.cursor = null;
		this.context = context;
	}

	/**
	 * Selects the rows where one column equals value, with the value bound as a ? argument. For
	 * example, column "upId" and value "5" give the selection "upId=?" with args {"5"}. Each call
	 * replaces the kept cursor, so close() only closes the cursor from the latest call; earlier
	 * cursors must be closed by whoever holds them.
	 */
	public Cursor query(final SQLiteDatabase database, final String table,
			final String[] columns, final String column, final String value,
			final String orderBy) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(table);
		cursor = builder.query(database, columns, String.valueOf(column) + "=?",
				new String[] { value }, null, null, orderBy);
		return cursor;
	}

	/**
	 * Creates the folder if it is absent, then opens or creates song.db in it. The handle is kept
	 * for the create methods and close(). mkdirs also creates any missing parent folders.
	 */
	public SQLiteDatabase openDatabase() {
		final File file = new File("sdcard/.valriro/db/");
		if (!file.exists())
			file.mkdirs();
		database = SQLiteDatabase.openOrCreateDatabase(
				new File("sdcard/.valriro/db//song.db").getPath(), null);
		return database;
	}

	/**
	 * Closes the cursor before the database that produced it. The fields still hold their closed
	 * handles afterwards, so openDatabase() must run again before any create method is called.
	 */
	public void close() {
		try {
			if (cursor != null)
				cursor.close();
			if (database != null)
				database.close();
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs openDatabase() first, because database starts as null. "if not exists" makes repeat
	 * calls harmless, and autoincrement stops SQLite from reusing the _id values of deleted rows.
	 */
	public void createSongTogetherTable() {
		database.execSQL("create table if not exists song_togther_sing (" +
						"_id integer primary key autoincrement," +
						"songName text, " +
						"mp3Address text, " +
						"numComm integer, " +
						"musicName text, " +
						"upId integer, " +
						"lrcAddress text, " +
						"heChangNum integer, " +
						"times text, " +
						"aboutMusic text, " +
						"userId integer, " +
						"nickName text, " +
						"userSex text, " +
						"flowers integer, " +
						"userHeadImage integer, " +
						"numListen integer" +
						");");
	}

	/**
	 * Has the same precondition and repeat rule as createSongTogetherTable(). Its column names
	 * match SongItem's second group of setters (songUrl, recordDate, isUpload, lrc).
	 */
	public void createSongByMeTable() {
		database.execSQL("create table if not exists song_by_me (" +
						"_id integer primary key autoincrement," +
						"songName text, " +
						"singer text, " +
						"recordDate text, " +
						"songUrl text, " +
						"isUpload integer, " +
						"lrc text, " +
						"objSong text, " +
						"upId integer" +
						");");
	}

	/**
	 * Has the same precondition and repeat rule. Several columns share their names with
	 * UserProfile setters, such as withHeadImg, withId and headUrl.
	 */
	public void createPlayListTable() {
		database.execSQL("create table if not exists play_list (" +
						"_id integer primary key autoincrement," +
						"songName text, " +
						"nickName text, " +
						"userLever text, " +
						"headUrl text, " +
						"musicName text, " +
						"upId integer, " +
						"lrcAddress text, " +
						"numComment integer, " +
						"musicAddress text, " +
						"musicImageAddress text, " +
						"userId integer, " +
						"flowers integer, " +
						"numListen integer, " +
						"fans integer, " +
						"isHeChang text, " +
						"withId integer, " +
						"withHeadImg text, " +
						"withUserId integer, " +
						"heChangNum integer, " +
						"aboutMusic text, " +
						"addDate integer, " +
						"avgScore integer, " +
						"sumScore integer" +
						");");
	}

}
