/*
 * Retrieves one page of the original-works list for a given list type and maps each JSON object in
 * the reply to a SongEntry. list_type is URL-encoded, while the paging ints are appended as they
 * are. The reply must be a JSON array, and each key is copied only when present. The single method
 * opens and disconnects its own connection and keeps no state between calls.
 */
package com.velvivex.api;

import com.velvivex.model.SongEntry;
import com.velvivex.payment.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OriginalListApi {

    /**
     * 查询原创列表数据
     *
     * @param list_type 原创列表类型
     */
    public List getOriginalList(String list_type, int firstRow, int rowNum) throws IOException,
            JSONException {
        // An empty list is returned both for a non-200 status and for an empty reply array, so
        // callers cannot tell the two apart from the result.
        List<SongEntry> itemList = new ArrayList<SongEntry>();
        URL url = new URL(
                "http://music.example/appServer/list/getOriginalAllList.htm?list_type=" + URLEncoder.encode(list_type) + "&firstRow=" + firstRow + "&rowNum=" + rowNum);
        URLConnection conn = url.openConnection();
        HttpURLConnection connection = (HttpURLConnection) conn;
        // The connect timeout here is 10 000 ms, a third of the 30 000 ms the other API classes
        // use, so this request gives up on an unreachable host sooner.
        connection.setConnectTimeout(10000);
        connection.setRequestMethod("GET");
        int responseCode = connection.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK) {
            InputStream inputStream = connection.getInputStream();
            String resp = AppUtils.readStream(inputStream);
            JSONArray arrayData = new JSONArray(resp);
            int length = arrayData.length();
            for (int i = 0; i < length; i++) {
                JSONObject obj = arrayData.getJSONObject(i);
                SongEntry recordList = new SongEntry();


                // user_level is read as an int here, whereas AttentionApi reads the same key as a
                // string. A value that is not numeric throws JSONException and aborts the page.
                if (obj.has("user_level")) {
                    recordList.setUserLevel(obj.getInt("user_level"));
                }

                if (obj.has("music_address")) {
                    recordList.setMusicAddress(obj.getString("music_address"));
                }

                if (obj.has("num_comment")) {
                    recordList.setNumComment(obj.getString("num_comment"));
                }

                if (obj.has("with_user_id")) {
                    recordList.setTitle(obj.getString("with_user_id"));
                }

                if (obj.has("is_hechang")) {
                    recordList.setArtist(obj.getString("is_hechang"));
                }

                if (obj.has("nick_name")) {
                    recordList.setNickName(obj.getString("nick_name"));
                }

                // up_id and user_id are the only other int reads; all remaining keys go through
                // getString.
                if (obj.has("up_id")) {
                    recordList.setUpId(obj.getInt("up_id"));
                }

                if (obj.has("music_name")) {
                    recordList.setMusicName(obj.getString("music_name"));
                }

                if (obj.has("with_headImg")) {
                    recordList.setAlbum(obj.getString("with_headImg"));
                }

                if (obj.has("lrc_address")) {
                    recordList.setLrcAddress(obj.getString("lrc_address"));
                }

                if (obj.has("hechang_num")) {
                    recordList.setUrl2(obj.getString("hechang_num"));
                }
                if (obj.has("use_shop_id")) {
                    recordList.setLyric(obj.getString("use_shop_id"));
                }
                if (obj.has("about_music")) {
                    recordList.setAboutMusic(obj.getString("about_music"));
                }

                if (obj.has("times")) {
                    recordList.setTimes(obj.getString("times"));
                }
                if (obj.has("with_id")) {
                    recordList.setCoverUrl(obj.getString("with_id"));
                }
                if (obj.has("user_id")) {
                    recordList.setUserId(obj.getInt("user_id"));
                }
                if (obj.has("user_sex")) {
                    recordList.setLocalPath(obj.getString("user_sex"));
                }
                if (obj.has("flowers")) {
                    recordList.setFlowers(obj.getString("flowers"));
                }
                if (obj.has("user_headImage")) {
                    recordList.setUserHeadImage(obj.getString("user_headImage"));
                }
                if (obj.has("num_listen")) {
                    recordList.setNumListen(obj.getString("num_listen"));
                }

                // Entries are appended in reply order, so a position in the list matches the same
                // position in the server's array.
                itemList.add(recordList);
            }
        }


        if (connection != null) {
            connection.disconnect();
        }
        return itemList;
    }

}
