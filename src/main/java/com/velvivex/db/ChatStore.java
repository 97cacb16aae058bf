/*
 * Persists chat history for private chats, rooms and named lobbies in one SQLite table, chat,
 * selecting rows by withid, roomId or xname. Savers build ContentValues and insert. Readers run
 * raw queries and map each row into ChatMessage or Song objects. Timing checks take max(times) for
 * a key and compare it, through DeviceUtil.parseTimeMillis, against a given time or the device
 * clock. A single writable database handle, opened when the lazily created instance is built, is
 * shared by every method.
 */
package com.velvivex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.velvivex.model.ChatMessage;
import com.velvivex.model.Song;
import com.velvivex.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatStore {

	/**
	 * Created on the first getInstance call and reused for every later call.
	 */
	private static ChatStore instance;
	private MessageDbHelper dbHelper;
	private SQLiteDatabase database;
	/**
	 * Kept so saveMessage can pass it to MessageStore.getInstance.
	 */
	private Context context;

	private ChatStore(Context context) {
		this.context = context;
		dbHelper = new MessageDbHelper(this.context);
		// Opened once here and never closed in this class, so every method can use it directly
		// without reopening.
		database = dbHelper.getWritableDatabase();
	}

	public static ChatStore getInstance(Context context) {
		// Only the first caller's Context is used; contexts passed on later calls are ignored.
		if (null == instance)
			instance = new ChatStore(context);
		return instance;
	}

	/**
	 * @param time
	 *            消息的时间
	 * @param roomId
	 *            房间id
	 * @param withId
	 *            与他聊天的用户id
	 * @return 是否与上一条消息间隔超过2分钟
	 */
	public boolean needsSync(String time, int roomId, int withId) {
		boolean needs = false;
		String sql = "";
		String[] p = null;
		boolean queryByRoom = false;
		// A roomId of -1 or 0 means no room, so the check falls back to the private chat; if
		// withId is also -1 or 0, false is returned without querying.
		if (roomId == -1 || roomId == 0) {
			if (withId == -1 || withId == 0) {
				return false;
			}
			// For a private chat only rows marked server=1 count as the previous message.
			sql = "select max(times) from chat where withid=? and server=1";
			p = new String[] { String.valueOf(withId) };
		} else {
			queryByRoom = true;
			sql = "select max(times) from chat where roomId=?";
			p = new String[] { String.valueOf(roomId) };
		}
		Cursor cursor = database.rawQuery(sql, p);
		// An aggregate query yields one row even when nothing matches, with a null value in that
		// case, so this branch runs whenever the query succeeds.
		if (cursor.moveToNext()) {
			String latestTime = cursor.getString(0);
			cursor.close();
			long current = DeviceUtil.parseTimeMillis(time);
			long latest = DeviceUtil.parseTimeMillis(latestTime);
			if (queryByRoom) {
				// Both branches use the same 120000 ms limit. Example: latest 10:00:30 and current
				// 10:03:00 give 150000 > 120000, so true; a gap of exactly two minutes gives false
				// because the test is strict.
				long t = 60 * 1000 * 2L;
				needs = current - latest > t;
			} else {
				long t = 120 * 1000;
				needs = current - latest > t;
			}
		} else {
			cursor.close();
		}
		return needs;
	}

	/**
	 * @param id
	 *            房间id
	 * @param sid
	 *            排除的发送者id
	 * @return 最新消息的时间
	 */
	public String getLatestTime(int id, int sid) {
		// Stays "" only if the query returns no row; when no row matches, the result comes from
		// getString on a null value instead.
		String time = "";
		Cursor cursor = database.rawQuery(
				"select max(times) from chat where roomId=? and fromid!=?",
				new String[] { String.valueOf(id), String.valueOf(sid) });
		if (cursor.moveToNext()) {
			// Takes the newest time among messages in the room not sent by sid.
			time = cursor.getString(0);
			// 没有他人消息时取服务器消息的最新时间
			if (TextUtils.isEmpty(time)) {
				// Runs only when no other sender's message exists; this query drops the sender
				// filter but requires server=1. If it also finds nothing, the returned time comes
				// from a null cell.
				Cursor cursor2 = database
						.rawQuery(
								"select max(times) from chat where roomId=? and server=1",
								new String[] { String.valueOf(id) });
				if (cursor2.moveToNext()) {
					time = cursor2.getString(0);
				}
				cursor2.close();
			}
		}
		cursor.close();
		return time;
	}

	/**
	 * 获取房间聊天记录
	 * 
	 * @param roomId
	 * @return
	 */
	public List getRoomMessages(int roomId) {
		// There is no ORDER BY, so the query does not fix the order of the returned list.
		Cursor cursor = database.rawQuery("select * from chat where roomId=?",
				new String[] { String.valueOf(roomId) });
		List<Song> data = new ArrayList<Song>();
		Song s;
		while (cursor.moveToNext()) {
			int type = cursor.getInt(cursor.getColumnIndex("messagetype"));
			// Rows of messagetype 6 are skipped; marker rows of type 100 are still returned.
			if (type == 6)
				continue;
			s = new Song();
			s.setMessageType(type);
			s.setMessageInfo(cursor.getString(cursor.getColumnIndex("MESSAGEINFO")));
			s.setNickName(cursor.getString(cursor.getColumnIndex("nickname")));
			s.setOther(cursor.getString(cursor.getColumnIndex("other")));
			s.setRoomId(roomId);
			s.setFromId(cursor.getInt(cursor.getColumnIndex("fromid")));
			s.setTime(cursor.getString(cursor.getColumnIndex("times")));
			s.setUserHeadImageURL(cursor.getString(cursor
					.getColumnIndex("userHeadImageURL")));
			s.setState(cursor.getInt(cursor.getColumnIndex("state")));
			data.add(s);
		}
		cursor.close();
		return data;
	}

	/**
	 * 保存消息
	 * 
	 * @param chatMessage
	 * @param server
	 *            是否是服务器接受的
	 */
	public void saveMessage(ChatMessage chatMessage, boolean server) {
		// roomId is not set, which lets the updateState methods below, filtered on roomId is null,
		// match these rows when the column has no default.
		ContentValues cv = new ContentValues();
		cv.put("fromid", chatMessage.getFromId());
		cv.put("withid", chatMessage.getWithId());
		cv.put("times", chatMessage.getTime());
		cv.put("server", server ? 1 : 0);
		cv.put("MESSAGEINFO", chatMessage.getMessageInfo());
		cv.put("messagetype", chatMessage.getContentType());
		cv.put("nickname", chatMessage.getNickName());
		cv.put("userHeadImageURL", chatMessage.getUserHeadImageURL());
		cv.put("state", chatMessage.getState());
		// SQLiteDatabase.insert returns -1 on failure rather than throwing, so updateLetter below
		// still runs after a failed insert.
		database.insert("chat", "_id", cv);
		MessageStore.getInstance(context).updateLetter(chatMessage);
	}

	/**
	 * 获取个人的消息
	 * 
	 * @param withId
	 * @return
	 */
	public List getMessagesByWithId(int withId) {
		Cursor cursor = database.rawQuery(
				"select * from chat where withid=?",
				new String[] { String.valueOf(withId) });
		// Every row for withId is returned, including type-100 marker rows written by
		// insertMessage, whose text fields were never set.
		List<ChatMessage> data = new ArrayList<ChatMessage>();
		ChatMessage s;
		while (cursor.moveToNext()) {
			s = new ChatMessage();
			s.setContentType(cursor.getInt(cursor.getColumnIndex("messagetype")));
			s.setMessageInfo(cursor.getString(cursor.getColumnIndex("MESSAGEINFO")));
			s.setNickName(cursor.getString(cursor.getColumnIndex("nickname")));
			s.setFromId(cursor.getInt(cursor.getColumnIndex("fromid")));
			s.setWithId(cursor.getInt(cursor.getColumnIndex("withid")));
			s.setTime(cursor.getString(cursor.getColumnIndex("times")));
			s.setUserHeadImageURL(cursor.getString(cursor
					.getColumnIndex("userHeadImageURL")));
			s.setState(cursor.getInt(cursor.getColumnIndex("state")));
			data.add(s);
		}
		cursor.close();
		return data;
	}

	/**
	 * Writes a type-100 marker row carrying only the key, time and server flag; isRoom decides
	 * whether id lands in roomId or withid.
	 */
	public void insertMessage(int id, boolean isRoom, String time, boolean server) {
		ContentValues cv = new ContentValues();
		if (isRoom)
			cv.put("roomId", id);
		else
			cv.put("withid", id);
		cv.put("times", time);
		// With server true the marker counts in needsSync's private branch and in
		// getLatestServerTime.
		cv.put("server", server ? 1 : 0);
		cv.put("messagetype", 100);
		database.insert("chat", "_id", cv);
	}

	/**
	 * @param withId
	 *            聊天的用户id
	 */
	public void deleteByWithId(int withId) {
		// Removes the whole private chat, markers included.
		database.delete("chat", "withid=?",
				new String[] { String.valueOf(withId) });
	}

	public void deleteByWithIdAndTime(int withId, String time) {
		// time must equal the stored string exactly for a row to be deleted.
		database.delete("chat", "withid=? and times=?",
				new String[] { String.valueOf(withId), time });
	}

	public void updateStateByWithId(int withId, String time, int state) {
		ContentValues cv = new ContentValues();
		cv.put("state", state);
		// The roomId is null condition keeps room rows that share a withid and time from being
		// changed.
		database.update("chat", cv, "withid=? and times=? and roomId is null ",
				new String[] { String.valueOf(withId), time });
	}

	/**
	 * Rows are matched by the old time and given newTime, so later lookups for those rows must use
	 * newTime.
	 */
	public void updateStateAndTimeByWithId(int withId, String time,
			String newTime, int state) {
		ContentValues cv = new ContentValues();
		cv.put("state", state);
		cv.put("times", newTime);
		database.update("chat", cv,
				"withid=? and times=? and roomId is null ",
				new String[] { String.valueOf(withId), time });
	}

	/**
	 * Returns the newest server=1 time for withId; when none match, the value comes from a null
	 * cell rather than "".
	 */
	public String getLatestServerTime(int withId, int sid) {
		Cursor cursor = database.rawQuery(
				"select max(times) from chat where withid=? and server =1",
				new String[] { String.valueOf(withId) });
		String time = "";
		if (cursor.moveToNext()) {
			time = cursor.getString(0);
		}
		cursor.close();
		return time;
	}

	/* ---------------------- 大厅聊天 ---------------------- */
	/**
	 * 保存大厅消息
	 * 
	 * @param room
	 * @param server
	 *            是否是服务器接受的
	 */
	public void saveRoomMessage(Song room, boolean server) {
		// xname is left unset, so these rows are found by roomId queries but not by
		// getMessagesByName.
		ContentValues cv = new ContentValues();
		cv.put("fromid", room.getFromId());
		cv.put("roomId", room.getRoomId());
		cv.put("messagetype", room.getMessageType());
		cv.put("MESSAGEINFO", room.getMessageInfo());
		cv.put("nickname", room.getNickName());
		cv.put("userHeadImageURL", room.getUserHeadImageURL());
		cv.put("other", room.getOther());
		cv.put("times", room.getTime());
		cv.put("server", server ? 1 : 0);
		cv.put("state", room.getState());
		database.insert("chat", "_id", cv);
	}

	/**
	 * 删除大厅指定时间的聊天记录
	 * 
	 * @param roomId
	 * @param time
	 */
	public void deleteRoom(int roomId, String time) {
		// Deletes every row in the room with exactly this time string.
		database.delete("chat", "roomId=? and times=?",
				new String[] { String.valueOf(roomId), time });
	}

	/**
	 * 检查该房间最新消息是否已超过5分钟
	 * 
	 * @param xName
	 * @return
	 */
	public boolean isExpired(String xName) {
		// Defaults to expired, so no messages or an empty time count as older than five minutes.
		boolean expired = true;
		Cursor cursor = database.rawQuery(
				"SELECT max(times) FROM chat WHERE xname=?",
				new String[] { xName });
		if (cursor.moveToNext()) {
			String time = cursor.getString(0);
			if (!TextUtils.isEmpty(time)) {
				// Measured against the device clock. Example: a latest message 5 min 1 s old gives
				// 301000 > 300000, so expired.
				expired = System.currentTimeMillis()
						- DeviceUtil.parseTimeMillis(time) > 5 * 60 * 1000L;
			}
		}
		cursor.close();
		return expired;
	}

	/**
	 * 保存大厅消息
	 * 
	 * @param room
	 * @param server
	 *            是否是服务器接受的
	 * @param isFirst
	 */
	public void saveRoomMessageWithName(Song room, boolean server,
			boolean isFirst) {
		// When isFirst is true, a type-100 marker row carrying xname and the message's time is
		// inserted before the message; getMessagesByName returns both rows.
		if (isFirst) {
			ContentValues cv = new ContentValues();
			cv.put("xname", room.getXName());
			cv.put("messagetype", 100);
			cv.put("times", room.getTime());
			database.insert("chat", "_id", cv);
		}
		// From here the row matches what saveRoomMessageByName writes.
		ContentValues cv = new ContentValues();
		cv.put("fromid", room.getFromId());
		cv.put("roomId", room.getRoomId());
		cv.put("xname", room.getXName());
		cv.put("messagetype", room.getMessageType());
		cv.put("MESSAGEINFO", room.getMessageInfo());
		cv.put("nickname", room.getNickName());
		cv.put("userHeadImageURL", room.getUserHeadImageURL());
		cv.put("other", room.getOther());
		cv.put("times", room.getTime());
		cv.put("server", server ? 1 : 0);
		cv.put("state", room.getState());
		database.insert("chat", "_id", cv);
	}

	/**
	 * 保存大厅消息
	 * 
	 * @param room
	 * @param server
	 *            是否是服务器接受的
	 */
	public void saveRoomMessageByName(Song room, boolean server) {
		// Sets both roomId and xname, so the row is reachable by room queries and by name queries.
		ContentValues cv = new ContentValues();
		cv.put("fromid", room.getFromId());
		cv.put("roomId", room.getRoomId());
		cv.put("xname", room.getXName());
		cv.put("messagetype", room.getMessageType());
		cv.put("MESSAGEINFO", room.getMessageInfo());
		cv.put("nickname", room.getNickName());
		cv.put("userHeadImageURL", room.getUserHeadImageURL());
		cv.put("other", room.getOther());
		cv.put("times", room.getTime());
		cv.put("server", server ? 1 : 0);
		cv.put("state", room.getState());
		database.insert("chat", "_id", cv);
	}

	public List getMessagesByName(String xName) {
		// Unlike getRoomMessages, type-6 rows and markers are not filtered out.
		Cursor cursor = database.rawQuery("select * from chat where xname=?",
				new String[] { xName });
		List<Song> data = new ArrayList<Song>();
		Song s;
		while (cursor.moveToNext()) {
			s = new Song();
			s.setMessageType(cursor.getInt(cursor.getColumnIndex("messagetype")));
			s.setMessageInfo(cursor.getString(cursor.getColumnIndex("MESSAGEINFO")));
			s.setNickName(cursor.getString(cursor.getColumnIndex("nickname")));
			s.setOther(cursor.getString(cursor.getColumnIndex("other")));
			s.setXName(xName);
			s.setFromId(cursor.getInt(cursor.getColumnIndex("fromid")));
			s.setTime(cursor.getString(cursor.getColumnIndex("times")));
			s.setUserHeadImageURL(cursor.getString(cursor
					.getColumnIndex("userHeadImageURL")));
			s.setState(cursor.getInt(cursor.getColumnIndex("state")));
			data.add(s);
		}
		cursor.close();
		return data;
	}

	public void deleteByName(String xName) {
		database.delete("chat", "xname=?", new String[] { xName });
	}

	public void updateStateByName(String name, String time, int state) {
		ContentValues cv = new ContentValues();
		cv.put("state", state);
		// Changes every row with this name and time; lobby rows may also carry a roomId, which
		// this query does not check.
		database.update("chat", cv, "xname=? and times=?", new String[] {
				name, time });
	}

	/**
	 * roomId comes in as a string and is bound as given.
	 */
	public void updateStateByRoom(String roomId, String time, int state) {
		ContentValues cv = new ContentValues();
		cv.put("state", state);
		database.update("chat", cv, "roomId=? and times=?", new String[] {
				roomId, time });
	}

	/**
	 * 获取图片信息
	 * 
	 * @param roomId
	 * @return
	 */
	public List getRoomImages(int roomId) {
		Cursor cursor = database.rawQuery(
				"select * from chat where roomId=? and messagetype=3",
				new String[] { String.valueOf(roomId) });
		List data = new ArrayList();
		while (cursor.moveToNext()) {
			Song s = new Song();
			s.setMessageType(cursor.getInt(cursor.getColumnIndex("messagetype")));
			s.setMessageInfo(cursor.getString(cursor.getColumnIndex("MESSAGEINFO")));
			s.setNickName(cursor.getString(cursor.getColumnIndex("nickname")));
			s.setOther(cursor.getString(cursor.getColumnIndex("other")));
			s.setRoomId(roomId);
			s.setFromId(cursor.getInt(cursor.getColumnIndex("fromid")));
			s.setTime(cursor.getString(cursor.getColumnIndex("times")));
			s.setUserHeadImageURL(cursor.getString(cursor
					.getColumnIndex("userHeadImageURL")));
			s.setState(cursor.getInt(cursor.getColumnIndex("state")));
			data.add(s.toImageInfo());
		}
		cursor.close();
		return data;
	}

	/**
	 * 获取图片信息
	 * 
	 * @param xName
	 * @return
	 */
	public List getImagesByName(String xName) {
		Cursor cursor = database.rawQuery(
				"select * from chat where xname=? and messagetype=3",
				new String[] { String.valueOf(xName) });
		List data = new ArrayList();
		while (cursor.moveToNext()) {
			Song s = new Song();
			s.setMessageType(cursor.getInt(cursor.getColumnIndex("messagetype")));
			s.setMessageInfo(cursor.getString(cursor.getColumnIndex("MESSAGEINFO")));
			s.setNickName(cursor.getString(cursor.getColumnIndex("nickname")));
			s.setOther(cursor.getString(cursor.getColumnIndex("other")));
			s.setXName(xName);
			s.setFromId(cursor.getInt(cursor.getColumnIndex("fromid")));
			s.setTime(cursor.getString(cursor.getColumnIndex("times")));
			s.setUserHeadImageURL(cursor.getString(cursor
					.getColumnIndex("userHeadImageURL")));
			s.setState(cursor.getInt(cursor.getColumnIndex("state")));
			data.add(s.toImageInfo());
		}
		cursor.close();
		return data;
	}
}
