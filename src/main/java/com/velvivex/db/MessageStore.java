package com.velvivex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvivex.model.AuthorCard;
import com.velvivex.model.ChapterList;
import com.velvivex.model.ChatMessage;
import com.velvivex.model.MusicEntry;
import com.velvivex.util.TimeComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageStore {
	private static MessageStore instance = null;
	private Context context;
	private MessageDbHelper databaseHelper;
	private SQLiteDatabase database;

	private MessageStore(Context context) {
		this.context = context;
		databaseHelper = new MessageDbHelper(context);
		database = databaseHelper.getWritableDatabase();
	}

	public static MessageStore getInstance(Context context) {
		if (instance == null)
			instance = new MessageStore(context);
		return instance;
	}

	public void close() {
		if (this.database != null) {
			this.database.close();
			this.database = null;
		}

		if (this.databaseHelper != null) {
			this.databaseHelper.close();
			this.databaseHelper = null;
		}

		instance = null;
	}

	public void resetUnread(int type) {
		if ((type == 0) || (type == 1) || (type == 2)
				|| (type == 3)) {
			ContentValues cValue = new ContentValues();
			switch (type) {
			case 0:
				cValue.put("follow", Integer.valueOf(0));
				break;
			case 1:
				cValue.put("responce", Integer.valueOf(0));
				break;
			case 2:
				cValue.put("letter", Integer.valueOf(0));
				break;
			case 3:
				cValue.put("notif", Integer.valueOf(0));
				break;
			default:
				break;
			}

			this.database.update("unread", cValue, "", null);
		}
	}

	public void deleteLetter(int rId,int withId) {
		this.database.delete("letter", "r_id=?", new String[] { String.valueOf(rId) });
		
		ChatStore.getInstance(context).deleteByWithId(withId);
	}

	public void insertLetter(ChatMessage cm) {
		ContentValues cv = new ContentValues();
		cv.put("sendid", Integer.valueOf(cm.getSendId()));
		cv.put("r_id", Integer.valueOf(cm.getRId()));
		cv.put("times", cm.getTimes());
		cv.put("MESSAGEINFO", cm.getMessageInfo());
		cv.put("userheadImage", cm.getUserHeadImage());
		cv.put("messagetype", Integer.valueOf(cm.getMessageType()));
		cv.put("nickname", cm.getNickname());
		cv.put("receiverid", Integer.valueOf(cm.getReceiverId()));
		cv.put("messageid", Integer.valueOf(cm.getMessageId()));
		cv.put("contenttype", Integer.valueOf(cm.getContentType()));
		cv.put("level", Integer.valueOf(cm.getLevel()));
		cv.put("withid", Integer.valueOf(cm.getWithId()));
		cv.put("send", (cm.isOutgoing() ? 0 : 1));

		this.database.insert("letter", "_id", cv);
	}

	public void insertFollow(ChapterList rcl) {
		ContentValues cv = new ContentValues();

		cv.put("userid", Integer.valueOf(rcl.getUserId()));
		cv.put("level", Integer.valueOf(rcl.getLevel()));
		cv.put("musicid", Integer.valueOf(rcl.getMusicId()));
		cv.put("nickname", rcl.getNickname());
		cv.put("musicname", rcl.getMusicName());
		cv.put("userheadImage", rcl.getUserHeadImage());
		cv.put("musicurl", rcl.getMusicUrl());
		cv.put("musicimgurl", rcl.getMusicImgUrl());
		cv.put("flowers", rcl.getFlowers());
		cv.put("times", rcl.getTimes());
		cv.put("listener", rcl.getListener());
		cv.put("aboutmusic", rcl.getAboutMusic());
		cv.put("lrcurl", rcl.getLrcUrl());
		cv.put("comment", rcl.getComment());
		cv.put("churustype", rcl.getChorusType());
		cv.put("chorusmusicid", Integer.valueOf(rcl.getChorusMusicId()));
		cv.put("chorususerid", Integer.valueOf(rcl.getChorusUserId()));
		cv.put("choruscount", rcl.getChorusCount());
		cv.put("chorususerimageurl", rcl.getChorusUserImageUrl());
		cv.put("mp3url", rcl.getMp3Url());

		this.database.insert("follow", "_id", cv);
	}

	public void insertResponse(AuthorCard rauthorCard) {
		ContentValues cv = new ContentValues();

		cv.put("userid", Integer.valueOf(rauthorCard.getUserId()));
		cv.put("level", Integer.valueOf(rauthorCard.getLevel()));
		cv.put("musicid", Integer.valueOf(rauthorCard.getMusicId()));
		cv.put("nickname", rauthorCard.getNickname());
		cv.put("musicname", rauthorCard.getMusicName());
		cv.put("userheadImage", rauthorCard.getUserHeadImage());
		cv.put("musicurl", rauthorCard.getMusicUrl());
		cv.put("musicimgurl", rauthorCard.getMusicImgUrl());
		cv.put("flowers", rauthorCard.getFlowers());
		cv.put("times", rauthorCard.getTimes());
		cv.put("listener", rauthorCard.getListener());
		cv.put("aboutmusic", rauthorCard.getAboutMusic());
		cv.put("lrcurl", rauthorCard.getLrcUrl());
		cv.put("comment", rauthorCard.getComment());
		cv.put("repyinfo", rauthorCard.getReplyInfo());
		cv.put("isreply", rauthorCard.getIsReply());
		cv.put("commentinfo", rauthorCard.getCommentInfo());

		this.database.insert("responce", "_id", cv);
	}
	
	public void markReadByType(String messagetype) {
		ContentValues cv = new ContentValues();
		cv.put("messageid", Integer.valueOf(0));
		if ("tongzhi".equals(messagetype)) {
			this.database.update("letter", cv, "messagetype=?",
					new String[] { "1" });
		} else if ("guanzhu".equals(messagetype)) {
			this.database.update("letter", cv, "messagetype=?",
					new String[] { "3" });
		} else if ("hechang".equals(messagetype)) {
			this.database.update("letter", cv, "messagetype=?",
					new String[] { "5" });
		} else if ("flower".equals(messagetype)) {
			this.database.update("letter", cv, "messagetype=?",
					new String[] { "9" });
		}

	}
	public void saveUnread(int[] rs) {
		if ((rs != null) && (rs.length == 4)) {
			ContentValues cv = new ContentValues();
			cv.put("follow", Integer.valueOf(rs[0]));
			cv.put("responce", Integer.valueOf(rs[1]));
			cv.put("letter", Integer.valueOf(rs[2]));
			cv.put("notif", Integer.valueOf(rs[3]));
			if (this.database.update("unread", cv, null, null) == 0)
				this.database.insert("unread", "_id", cv);
		}
	}

	public List getFollows() {
		Cursor cursor = this.database.rawQuery("select * from follow"+ " order by times desc limit 0,"
						+ "20" + " ", null);
		List list = new ArrayList();
		while (cursor.moveToNext()) {
			ChapterList cl = new ChapterList();
			cl.setUserId(cursor.getInt(cursor.getColumnIndex("userid")));
			cl.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
			cl.setMusicId(cursor.getInt(cursor.getColumnIndex("musicid")));
			cl.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
			cl.setMusicName(cursor.getString(cursor.getColumnIndex("musicname")));
			cl.setUserHeadImage(cursor.getString(cursor.getColumnIndex("userheadImage")));
			cl.setMusicUrl(cursor.getString(cursor.getColumnIndex("musicurl")));
			cl.setMusicImgUrl(cursor.getString(cursor.getColumnIndex("musicimgurl")));
			cl.setFlowers(cursor.getString(cursor.getColumnIndex("flowers")));
			cl.setTimes(cursor.getString(cursor.getColumnIndex("times")));
			cl.setListener(cursor.getString(cursor.getColumnIndex("listener")));
			cl.setAboutMusic(cursor.getString(cursor.getColumnIndex("aboutmusic")));
			cl.setComment(cursor.getString(cursor.getColumnIndex("comment")));
			cl.setLrcUrl(cursor.getString(cursor.getColumnIndex("lrcurl")));
			cl.setChorusType(cursor.getString(cursor.getColumnIndex("churustype")));
			cl.setChorusMusicId(cursor.getInt(cursor.getColumnIndex("chorusmusicid")));
			cl.setChorusCount(cursor.getString(cursor.getColumnIndex("choruscount")));
			cl.setChorusUserId(cursor.getInt(cursor.getColumnIndex("chorususerid")));
			cl.setChorusUserImageUrl(cursor.getString(cursor.getColumnIndex("chorususerimageurl")));
			cl.setMp3Url(cursor.getString(cursor.getColumnIndex("mp3url")));
			
			list.add(cl);
		}
		cursor.close();
		return list;
	}

	public void updateLetter(ChatMessage cm) {
		ContentValues cv = new ContentValues();
		cv.put("sendid", Integer.valueOf(cm.getSendId()));
		cv.put("times", cm.getTimes());
		cv.put("MESSAGEINFO", cm.getMessageInfo());
		cv.put("messagetype", Integer.valueOf(cm.getMessageType()));
		cv.put("contenttype", Integer.valueOf(cm.getContentType()));
		int send = cm.getSendId() == cm.getWithId() ? 1 : 0;
		cv.put("send", send);

		this.database.update("letter", cv, "receiverid=?",
				new String[] { String.valueOf(cm.getWithId()) });
	}

	public List getResponses() {
		Cursor cursor = this.database.rawQuery("select * from responce"
				+ " order by times desc limit 0," + "20" + " ", null);
		List list = new ArrayList();
		while (cursor.moveToNext()) {
			AuthorCard cl = new AuthorCard();
			cl.setUserId(cursor.getInt(cursor.getColumnIndex("userid")));
			cl.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
			cl.setMusicId(cursor.getInt(cursor.getColumnIndex("musicid")));
			cl.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
			cl.setMusicName(cursor.getString(cursor.getColumnIndex("musicname")));
			cl.setUserHeadImage(cursor.getString(cursor.getColumnIndex("userheadImage")));
			cl.setMusicUrl(cursor.getString(cursor.getColumnIndex("musicurl")));
			cl.setMusicImgUrl(cursor.getString(cursor.getColumnIndex("musicimgurl")));
			cl.setFlowers(cursor.getString(cursor.getColumnIndex("flowers")));
			cl.setTimes(cursor.getString(cursor.getColumnIndex("times")));
			cl.setListener(cursor.getString(cursor.getColumnIndex("listener")));
			cl.setAboutMusic(cursor.getString(cursor.getColumnIndex("aboutmusic")));
			cl.setComment(cursor.getString(cursor.getColumnIndex("comment")));
			cl.setLrcUrl(cursor.getString(cursor.getColumnIndex("lrcurl")));
			cl.setReplyInfo(cursor.getString(cursor.getColumnIndex("repyinfo")));
			cl.setIsReply(cursor.getString(cursor.getColumnIndex("isreply")));
			cl.setCommentInfo(cursor.getString(cursor.getColumnIndex("commentinfo")));

			list.add(cl);
		}
		cursor.close();
		return list;
	}
	// private letters (messagetype 2)
	public List getLetters() {
		Cursor cursor = this.database.rawQuery("select * from letter where messagetype=2"+ " order by times desc limit 0,"+ "20" + " ", null);
		List list = new ArrayList();
		while (cursor.moveToNext()) {
			ChatMessage cl = new ChatMessage();
			cl.setSendId(cursor.getInt(cursor.getColumnIndex("sendid")));
			cl.setTimes(cursor.getString(cursor.getColumnIndex("times")));
			cl.setMessageInfo(cursor.getString(cursor.getColumnIndex("MESSAGEINFO")));
			cl.setUserHeadImage(cursor.getString(cursor.getColumnIndex("userheadImage")));
			cl.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
			cl.setReceiverId(cursor.getInt(cursor.getColumnIndex("receiverid")));
			cl.setWithId(cursor.getInt(cursor.getColumnIndex("withid")));
			cl.setMessageId(cursor.getInt(cursor.getColumnIndex("messageid")));
			cl.setRead(cursor.getInt(cursor.getColumnIndex("isread")));
			cl.setContentType(cursor.getInt(cursor.getColumnIndex("contenttype")));
			cl.setMessageType(cursor.getInt(cursor.getColumnIndex("messagetype")));
			cl.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
			cl.setRId(cursor.getInt(cursor.getColumnIndex("r_id")));
			int send = cursor.getInt(cursor.getColumnIndex("send"));
			cl.setOutgoing(send == 0 ? true : false);
			list.add(cl);
		}
		cursor.close();
		return list;
	}
	
	/**
	 * 非私信
	 */
	public List getOtherLetters() {
		Cursor cursor = this.database.rawQuery("select * from letter where messagetype is not 2 "
				+ " order by times desc limit 0," + "20" + " ", null);
		List list = new ArrayList();
		while (cursor.moveToNext()) {
			MusicEntry cl = new MusicEntry();
			cl.setTimes(cursor.getString(cursor.getColumnIndex("times")));
			cl.setMessageInfo(cursor.getString(cursor.getColumnIndex("MESSAGEINFO")));
			cl.setUserHeadImage(cursor.getString(cursor.getColumnIndex("userheadImage")));
			cl.setContentType(cursor.getInt(cursor.getColumnIndex("contenttype")));
			cl.setMessageType(cursor.getInt(cursor.getColumnIndex("messagetype")));
			cl.setType(cl.getMessageType());
			switch (cl.getType()) {
			case 1:
				cl.setNotificationMessageId(cursor.getInt(cursor.getColumnIndex("messageid")));
				break;
			case 3:
				cl.setFollowMessageId(cursor.getInt(cursor.getColumnIndex("messageid")));
				break;
			case 5:
				cl.setChorusMessageId(cursor.getInt(cursor.getColumnIndex("messageid")));
				break;
			case 9:
				cl.setFlowerMessageId(cursor.getInt(cursor.getColumnIndex("messageid")));
				break;
			}
			list.add(cl);
		}
		Collections.sort(list,new TimeComparator());
		cursor.close();
		return list;
	}

	
	public String[] getLetterLatestTimes() {
		String[] results = new String[4];
		Cursor cursor = this.database.rawQuery("SELECT max(times) FROM letter where messagetype=1 UNION ALL"
						+ " SELECT max(times) FROM letter where messagetype=3 UNION ALL "
						+ " SELECT max(times) FROM letter where messagetype=5 UNION ALL "
						+ " SELECT max(times) FROM letter " + " where messagetype=9", null);
		int index = 0;

		while (cursor.moveToNext()) {
			results[index] = cursor.getString(0);
			index++;
		}
		cursor.close();
		return results;
	}

	public void clearFollows() {
		this.database.delete("follow", null, null);
	}

	public void clearResponses() {
		this.database.delete("responce", null, null);
	}

	public void clearLetters() {
		this.database.delete("letter", "messagetype=2 ", null);
	}

	public void clearOtherLetters() {
		this.database
				.delete("letter", "messagetype is not 2 ", null);
	}

	public String[] getAllLatestTimes() {
		Cursor cursor = this.database
				.rawQuery(
						"SELECT max(times) FROM follow UNION ALL"
								+ " SELECT max(times) FROM responce UNION ALL "
								+ " SELECT max(times) FROM letter where messagetype=2 UNION ALL "
								+ " SELECT max(times) FROM letter " + " where messagetype!=2", null);
		String[] results = new String[4];
		int index = 0;

		while (cursor.moveToNext()) {
			results[index] = cursor.getString(0);
			index++;
		}
		cursor.close();
		return results;
	}

	public int[] getUnread() {
		Cursor cursor = this.database.rawQuery("select * from unread", null);
		int[] unread = new int[4];
		if (cursor.moveToNext()) {
			unread[0] = cursor.getInt(1);
			unread[1] = cursor.getInt(2);
			unread[2] = cursor.getInt(3);
			unread[3] = cursor.getInt(4);
		}
		cursor.close();
		return unread;
	}
}
