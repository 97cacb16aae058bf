/*
 * Stores and restores room state in the roominfo preferences file. That state is a full room
 * record, a shorter room summary and per-user kick records. The data travels in BookRecord,
 * BookShelfItem and ExpiringToken objects whose setter names do not match the stored keys, so each
 * save and load pair must keep the same key-to-field mapping. saveRoomDetail and saveRoomSummary
 * clear the whole file first, so only the latest of the two survives and any kick records are
 * removed too. Every write uses a synchronous commit() whose result is ignored.
 */
package com.velvivex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velvivex.model.BookRecord;
import com.velvivex.model.BookShelfItem;
import com.velvivex.model.ExpiringToken;

public class RoomPrefs {
	// 读取保存的房间详细信息
	public static BookRecord loadRoomDetail(Context context) {
		SharedPreferences sp = context.getSharedPreferences("roominfo", Context.MODE_PRIVATE);
		// A roomid of 0, or no stored roomid, means there is no detail record. This is always the
		// case right after saveRoomSummary, because that save clears roomid.
		if (sp.getInt("roomid", 0) == 0) {
			return null;
		}

		BookRecord rooms = new BookRecord();
		rooms.setName(sp.getString("createtime", ""));// 创建时间
		rooms.setStatus(sp.getInt("id", 0));// ID
		rooms.setAuthor(sp.getString("begintime", ""));// 开始时间
		rooms.setRating(sp.getInt("roomid", 0));// 房间ID
		rooms.setReaders(sp.getInt("createid", 0));// 创建者ID
		rooms.setCover(sp.getString("endtime", ""));// 结束时间
		rooms.setUrl(sp.getString("roompwd", ""));// 房间密码
		rooms.setChapterCount(sp.getInt("type", 0));// 房间类型
		rooms.setLastChapter(sp.getString("roomname", ""));// 房间名称
		return rooms;
	}

	// 读取被踢房间的记录
	public static ExpiringToken loadKickRecord(Context context, int userid,
			String roomname) {
		SharedPreferences config = context.getSharedPreferences("roominfo",
				Context.MODE_PRIVATE);

		ExpiringToken rooms = new ExpiringToken();
		// Keys are built as prefix + roomname + userid. For example, room "abc" and user 7 give
		// "kicktimeabc7". These keys are separate from the reversed-order keys used by
		// loadKickRecordReversed.
		rooms.setFlags(config.getInt("userId" + roomname + userid, 0));
		rooms.setTtlMinutes(config.getInt("durationtime" + roomname + userid, 0));
		rooms.setToken(config.getString("roomname" + roomname + userid, ""));
		rooms.setSavedAt(config.getLong("kicktime" + roomname + userid, 0L));

		// The stored room name alone decides whether a record exists. If it is empty or missing,
		// null is returned even when other kick keys are present.
		if (TextUtils.isEmpty(rooms.getToken()))
			return null;
		return rooms;
	}

	// 保存被踢的房间信息
	public static void saveKickRecord(Context context, int userid,
			String roomname, long kicktime, int durationtime) {
		// 踢人房间信息保存
		SharedPreferences config = context.getSharedPreferences("roominfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = config.edit();

		// userid is stored as a value as well, and loadKickRecord returns it through setFlags.
		editor.putInt("userId" + roomname + userid, userid);
		editor.putString("roomname" + roomname + userid, roomname);
		editor.putLong("kicktime" + roomname + userid, kicktime);
		editor.putInt("durationtime" + roomname + userid, durationtime);
		editor.commit();
	}

	// 保存房间的详细信息
	public static void saveRoomDetail(Context context, BookRecord rooms) {
		SharedPreferences sp = context.getSharedPreferences("roominfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor config = sp.edit();
		// Clearing before writing also removes any summary fields and all kick records held in
		// this file.
		config.clear();

		// 添加房间
		config.putString("begintime", rooms.getAuthor());// 开始时间
		config.putString("createtime", rooms.getName());// 创建时间
		config.putString("endtime", rooms.getCover());// 结束时间
		config.putInt("id", rooms.getStatus());// ID
		config.putInt("roomid", rooms.getRating());// 房间ID
		config.putString("roompwd", rooms.getUrl());// 房间密码
		config.putInt("type", rooms.getChapterCount());// 房间类型
		config.putInt("createid", rooms.getReaders());// 创建者ID
		config.putString("roomname", rooms.getLastChapter());// 房间名称
		config.commit();
	}

	// 保存房间的简单信息
	public static void saveRoomSummary(Context context, BookShelfItem roomfrft) {
		// 房间信息保存
		SharedPreferences config = context.getSharedPreferences("roominfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = config.edit();
		// Clearing here removes roomid, so loadRoomDetail returns null until saveRoomDetail runs
		// again.
		editor.clear();
		editor.putInt("id", roomfrft.getSortIndex());
		editor.putInt("roomusercount", roomfrft.getChapterTotal());
		editor.putString("roomname", roomfrft.getName());
		editor.putString("backgroundimage", roomfrft.getCoverUrl());
		editor.putString("roomjidname", roomfrft.getState());
		editor.putInt("type", roomfrft.getPriority());
		editor.commit();
	}

	// 读取房间的简单信息
	public static BookShelfItem loadRoomSummary(Context context) {
		SharedPreferences config = context.getSharedPreferences("roominfo",
				Context.MODE_PRIVATE);

		BookShelfItem roomfrft = null;
		// roomjidname decides whether a summary exists. saveRoomDetail never writes it, so after a
		// detail save this method returns null.
		if (!TextUtils.isEmpty(config.getString("roomjidname", ""))) {
			roomfrft = new BookShelfItem();
			roomfrft.setSortIndex(config.getInt("id", 0));
			roomfrft.setChapterTotal(config.getInt("roomusercount", 0));
			roomfrft.setName(config.getString("roomname", ""));
			roomfrft.setCoverUrl(config.getString("backgroundimage", ""));
			roomfrft.setState(config.getString("roomjidname", ""));
			roomfrft.setPriority(config.getInt("type", 0));
		}
		return roomfrft;
	}

	// 读取被踢的房间信息
	public static ExpiringToken loadKickRecordReversed(Context context, int userid,
			String roomname) {
		SharedPreferences config = context.getSharedPreferences("roominfo",
				Context.MODE_PRIVATE);

		ExpiringToken rooms = new ExpiringToken();
		// Reads the same fields as loadKickRecord, but the keys put userid first. For example,
		// user 7 and room "abc" give "kicktime7abc".
		rooms.setFlags(config.getInt("userId" + userid + roomname, 0));
		rooms.setTtlMinutes(config.getInt("durationtime" + userid + roomname, 0));
		rooms.setToken(config.getString("roomname" + userid + roomname, ""));
		rooms.setSavedAt(config.getLong("kicktime" + userid + roomname, 0L));
		if (TextUtils.isEmpty(rooms.getToken()))
			return null;
		return rooms;

	}

	// 保存被踢房间记录
	public static void saveKickRecordReversed(Context context, int userid,
			String roomname, long kicktime, int durationtime) {
		// 踢人房间信息保存
		SharedPreferences config = context.getSharedPreferences("roominfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = config.edit();

		// Records saved here can be read back only by loadKickRecordReversed, because the key
		// order differs from saveKickRecord.
		editor.putInt("userId" + userid + roomname, userid);
		editor.putString("roomname" + userid + roomname, roomname);
		editor.putLong("kicktime" + userid + roomname, kicktime);
		editor.putInt("durationtime" + userid + roomname, durationtime);
		editor.commit();
	}

	// 清空房间信息
	public static void clearRoomInfo(Context context) {
		SharedPreferences.Editor editor = context
				.getSharedPreferences("roominfo", Context.MODE_PRIVATE).edit();
		// Removes everything in roominfo, including detail, summary and all kick records.
		editor.clear().commit();
	}

}
