/*
 * Stores song entries, carried as UserProfile objects, in the play_list table of the SongDatabase
 * singleton and reads them back. The constructor opens the shared SQLiteDatabase once and every
 * method uses that handle, so nothing works before construction. save inserts or refreshes rows by
 * upId. The find methods rebuild UserProfile objects with the same column mapping that save
 * writes, and the delete methods remove rows by upId or all at once.
 */
package com.velvivex.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvivex.db.SongDatabase;
import com.velvivex.model.UserProfile;

import java.util.ArrayList;
import java.util.List;

public class PlayListDao {

    SongDatabase dbHelper = null;
    SQLiteDatabase database = null;
    private Context context;

    /**
     * getInstance supplies the helper and openDatabase the handle stored in database; every later
     * query and write goes through this handle.
     */
    public PlayListDao(Context context) {
        this.context = context;
        dbHelper = SongDatabase.getInstance(this.context);
        database = dbHelper.openDatabase();
    }

    
    public void close() {
        // Calls createPlayListTable on the helper and leaves the database handle open, so the dao
        // stays usable after this call.
        dbHelper.createPlayListTable();
    }

    /**
     * 根据upId删除歌曲
     * 
     * @param _id
     */
    public void deleteByUpId(int _id) {
        // Removes every row with this upId, not only the newest one.
        database.delete("play_list", "upId=?", new String[] { String.valueOf(_id) });
    }

    /**
     * 删除全部歌曲
     */
    public void deleteAllSongs() {
        // Same statement as clearAll: deletes every row of play_list.
        database.delete("play_list", null, null);
    }

    
    /*
     * 编号 有且只有一个，可以根据编号来确定是否重复
     */
    public void save(UserProfile user) {
        // Any exception, from the query, update or insert, is only printed, so the caller gets no
        // sign that nothing was saved.
        try {
            ContentValues cv = new ContentValues();
            Cursor cursor = database
                    .query("play_list", null, "upId=?", new String[] { String.valueOf(user.getUpId()) },
                            null, null, null);
            // An existing upId only refreshes the counters fans, flowers, numListen, numComment
            // and avgScore; the song name, addresses and user fields keep their first stored
            // values.
            if (cursor.getCount() > 0) {
                cv.put("fans", user.getFans());
                cv.put("flowers", user.getFlowersText());
                cv.put("numListen", user.getListenText());
                cv.put("numComment", user.getCommentText());
                // avgScore takes getFlowers while flowers takes getFlowersText; findByUpId and
                // findAll read avgScore back into setFlowers.
                cv.put("avgScore", user.getFlowers());
                // Updates every row with this upId, so duplicate rows all receive the new
                // counters.
                database.update("play_list", cv, "upId=?", new String[] { String.valueOf(user.getUpId()) });
            } else {
                cv.put("songName", user.getSongName());
                cv.put("nickName", user.getNickName());
                cv.put("userLever", user.getUserLevel());
                cv.put("headUrl", user.getHeadUrl());
                cv.put("upId", user.getUpId());
                cv.put("lrcAddress", user.getLrcAddress());
                cv.put("numComment", user.getCommentText());

                cv.put("musicAddress", user.getMusicAddress());
                cv.put("musicImageAddress", user.getMusicImageAddress());
                cv.put("userId", user.getUserId());
                cv.put("flowers", user.getFlowersText());
                cv.put("numListen", user.getListenText());
                cv.put("fans", user.getFans());
                cv.put("aboutMusic", user.getAboutMusic());
                // addDate is written only on insert, as epoch milliseconds, and later saves never
                // change it.
                cv.put("addDate", System.currentTimeMillis());
                // Several columns hold other getters: isHeChang holds getSign, withUserId holds
                // getFanCount and sumScore holds getListenCount; the readers map them back the
                // same way.
                cv.put("isHeChang", user.getSign());
                cv.put("withId", user.getWithId());
                cv.put("withHeadImg", user.getWithHeadImg());
                cv.put("withUserId", user.getFanCount());
                cv.put("heChangNum", user.getHeChangNum());
                cv.put("avgScore", user.getFlowers());
                cv.put("sumScore", user.getListenCount());
                SQLiteDatabase dbx = database;
                String str = "play_list";
                dbx.insert(str, null, cv);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ex) {

            ex.printStackTrace();

        }
    }

    /**
     * Runs only while the database version is below 1. It adds column1 and column2 with the same
     * columnType and then sets version 1, so later calls do nothing. If either ALTER throws, the
     * version is not raised. The table name, column names and type are concatenated into the SQL
     * text as given.
     */
    public void upgradeSchema(String tableName, String column1, String column2, String columnType) {

        if (database.getVersion() < 1) {
            String sql = "ALTER TABLE " + tableName + " ADD COLUMN "
                    + column1 + " " + columnType;
            database.execSQL(sql);
            sql = "ALTER TABLE " + tableName + " ADD COLUMN " + column2 + " "
                    + columnType;
            database.execSQL(sql);
            database.setVersion(1);
        }
    }

    /**
     * 根据upId查询歌曲信息
     * 
     * @param _id
     * @return 歌曲信息，不存在时为null
     */
    public UserProfile findByUpId(int _id) {
        // Rows come newest first by _id DESC, so when an upId occurs more than once the most
        // recently inserted row is returned.
        Cursor cursor = database.query("play_list", new String[] { "_id", "songName", "upId",
                "lrcAddress", "musicAddress", "userId", "flowers", "numListen", "aboutMusic",
                "nickName", "headUrl", "userLever", "fans", "numComment", "isHeChang",
                "withHeadImg", "withUserId", "withId", "avgScore", "sumScore" },
                "upId=?", new String[] { String.valueOf(_id) }, null, null, "_id DESC");
        UserProfile profile = null;
        cursor.moveToFirst();
        // moveToFirst returns false on an empty result, so an unknown upId leaves profile null.
        if (cursor.moveToFirst()) {
            if (cursor.getCount() > 0) {
                profile = new UserProfile();
                profile.setUpId(cursor.getInt(cursor.getColumnIndex("upId")));
                profile.setSongName(cursor.getString(cursor.getColumnIndex("songName")));
                profile.setAboutMusic(cursor.getString(cursor.getColumnIndex("aboutMusic")));
                profile.setFlowersText(cursor.getString(cursor.getColumnIndex("flowers")));
                profile.setListenText(cursor.getString(cursor.getColumnIndex("numListen")));
                profile.setLrcAddress(cursor.getString(cursor.getColumnIndex("lrcAddress")));
                profile.setMusicAddress(cursor.getString(cursor.getColumnIndex("musicAddress")));
                profile.setNickNameText(cursor.getString(cursor.getColumnIndex("nickName")));
                profile.setUserIdValue(cursor.getInt(cursor.getColumnIndex("userId")));
                // numComment is read as an int and turned back into text, so a stored 12 comes
                // back as "12"; withId below is converted the same way.
                profile.setCommentText(String.valueOf(cursor.getInt(cursor
                        .getColumnIndex("numComment"))));
                profile.setFans(cursor.getInt(cursor.getColumnIndex("fans")));
                profile.setHeadImgUrl(cursor.getString(cursor.getColumnIndex("headUrl")));
                profile.setUserLevel(cursor.getInt(cursor.getColumnIndex("userLever")));
                profile.setSign(cursor.getString(cursor.getColumnIndex("isHeChang")));
                profile.setWithHeadImg(cursor.getString(cursor.getColumnIndex("withHeadImg")));
                profile.setFanCount(cursor.getInt(cursor.getColumnIndex("withUserId")));
                profile.setWithId(cursor.getInt(cursor.getColumnIndex("withId")) + "");
                profile.setFlowers(cursor.getInt(cursor.getColumnIndex("avgScore")));
                profile.setListenCount(cursor.getInt(cursor.getColumnIndex("sumScore")));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return profile;
    }

    public void clearAll() {
        database.delete("play_list", null, null);
    }

    public List findAll() {

        List collList = new ArrayList();

        // Uses the same columns and mapping as findByUpId but without a filter; the list is
        // ordered newest first and is empty when the table has no rows.
        Cursor cursor = database.query("play_list", new String[] { "_id", "songName", "upId",
                "lrcAddress", "musicAddress", "userId", "flowers", "numListen", "aboutMusic",
                "nickName", "headUrl", "userLever", "fans", "numComment", "isHeChang",
                "withHeadImg", "withUserId", "withId", "avgScore", "sumScore" }, null, null, null,
                null, "_id DESC");
        UserProfile mySong = null;
        cursor.moveToFirst();
        if (cursor.moveToFirst()) {
            // The loop runs getCount times and advances with moveToNext at the end of each pass,
            // so each row yields one new UserProfile.
            for (int i = 0; i < cursor.getCount(); i++) {
                mySong = new UserProfile();
                mySong.setUpId(cursor.getInt(cursor.getColumnIndex("upId")));
                mySong.setSongName(cursor.getString(cursor.getColumnIndex("songName")));
                mySong.setAboutMusic(cursor.getString(cursor.getColumnIndex("aboutMusic")));
                mySong.setFlowersText(cursor.getString(cursor.getColumnIndex("flowers")));
                mySong.setListenText(cursor.getString(cursor.getColumnIndex("numListen")));
                mySong.setLrcAddress(cursor.getString(cursor.getColumnIndex("lrcAddress")));
                mySong.setMusicAddress(cursor.getString(cursor.getColumnIndex("musicAddress")));
                mySong.setNickNameText((cursor.getString(cursor.getColumnIndex("nickName"))));
                mySong.setUserIdValue(cursor.getInt(cursor.getColumnIndex("userId")));
                mySong.setCommentText(String.valueOf(cursor.getInt(cursor
                        .getColumnIndex("numComment"))));
                mySong.setFans(cursor.getInt(cursor.getColumnIndex("fans")));
                mySong.setHeadImgUrl(cursor.getString(cursor.getColumnIndex("headUrl")));
                mySong.setUserLevel((cursor.getInt(cursor.getColumnIndex("userLever"))));
                mySong.setSign(cursor.getString(cursor.getColumnIndex("isHeChang")));
                mySong.setWithHeadImg(cursor.getString(cursor.getColumnIndex("withHeadImg")));
                mySong.setFanCount(cursor.getInt(cursor.getColumnIndex("withUserId")));
                mySong.setWithId(cursor.getInt(cursor.getColumnIndex("withId")) + "");
                mySong.setFlowers((cursor.getInt(cursor.getColumnIndex("avgScore"))));
                mySong.setListenCount((cursor.getInt(cursor.getColumnIndex("sumScore"))));
                collList.add(mySong);
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return collList;
    }

}
