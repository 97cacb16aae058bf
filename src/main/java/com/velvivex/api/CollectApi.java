/*
 * Adds, removes and lists a user's collected works through the collect endpoints. addCollect and
 * deleteCollect send ids as query parameters and reduce the first element of the JSON array reply
 * to "true", "false" or the server's error text. getCollectList reads one page of entries into
 * UserProfile objects. Every method opens and disconnects its own connection, so no state is
 * shared between calls.
 */
package com.velvivex.api;

import com.velvivex.model.UserProfile;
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

public class CollectApi {
    /**
     * 添加收藏
     * 参数：up_id 要收藏的作品id ,user_id 用户id
     */
    public String addCollect(int up_id, int user_id) throws IOException,
            JSONException {
        // "" is returned when the status is not 200. This is distinct from "false", which means
        // the server answered with a result other than "true".
        String result = "";
        URL url = new URL("http://music.example/appServer/collect/addCollect.htm?up_id=" + up_id + "&user_id=" + user_id);
        URLConnection conn = url.openConnection();
        HttpURLConnection connection = (HttpURLConnection) conn;
        connection.setConnectTimeout(30000);
        connection.setRequestMethod("GET");
        int responseCode = connection.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK) {
            InputStream inputStream = connection.getInputStream();
            String resp = AppUtils.readStream(inputStream);

            JSONArray arrayData = new JSONArray(resp);
            // An empty reply array throws JSONException here, because only index 0 is read.
            JSONObject obj = arrayData.getJSONObject(0);
            // When result is absent or null, the error text is returned as is, so a caller that
            // compares the return value with "true" treats it as a failure.
            if (obj.isNull("result")) {
                result = obj.getString("error").toString();
            } else {
                if ("true".equals(obj.getString("result").toString())) {
                    result = "true";
                } else {
                    result = "false";
                }
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
        return result;
    }

    /**
     * 删除收藏
     * 参数：coll_id =收藏id user_id  用户id
     */
    public String deleteCollect(String coll_id, int user_id)
            throws IOException, JSONException {
        String result = "";
        // coll_id is a string and is URL-encoded before concatenation. user_id is an int and is
        // appended directly.
        URL url = new URL("http://music.example/appServer/collect/deleteCollect.htm?coll_id="
                + URLEncoder.encode(coll_id) + "&user_id=" + user_id);

        URLConnection conn = url.openConnection();
        HttpURLConnection connection = (HttpURLConnection) conn;
        connection.setConnectTimeout(30000);
        connection.setRequestMethod("GET");
        int responseCode = connection.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK) {
            InputStream inputStream = connection.getInputStream();
            String resp = AppUtils.readStream(inputStream);

            JSONArray arrayData = new JSONArray(resp);
            JSONObject obj = arrayData.getJSONObject(0);
            if (obj.isNull("result")) {
                result = obj.getString("error").toString();
            } else {
                if ("true".equals(obj.getString("result").toString())) {
                    result = "true";
                } else {
                    result = "false";
                }
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
        return result;
    }

    /**
     * 获取收藏作品列表
     *
     * @param user_id  用户id
     * @param firstRow firstRow 查询开始行
     * @param rowNum   rowNum 每页显示条数
     */
    public List getCollectList(int user_id, int firstRow, int rowNum)
            throws IOException, JSONException {
        // Unlike the other list methods, every key here is read unconditionally. One entry missing
        // any key throws JSONException and loses the whole page, not just that entry.
        List<UserProfile> itemList = new ArrayList<UserProfile>();
        URL url = new URL(
                "http://music.example/appServer/collect/getCollectList.htm?user_id=" + user_id + "&firstRow=" + firstRow + "&rowNum=" + rowNum);
        URLConnection conn = url.openConnection();
        HttpURLConnection connection = (HttpURLConnection) conn;
        connection.setConnectTimeout(30000);
        connection.setRequestMethod("GET");
        int responseCode = connection.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK) {
            InputStream inputStream = connection.getInputStream();
            String resp = AppUtils.readStream(inputStream);
            JSONArray arrayData = new JSONArray(resp);
            int length = arrayData.length();
            for (int i = 0; i < length; i++) {
                JSONObject obj = arrayData.getJSONObject(i);
                UserProfile UserProfile = new UserProfile();
                // up_id, coll_id, up_type, music_user_id and fans_num are read with getInt; every
                // other key is read with getString.
                UserProfile.setUpId(obj.getInt("up_id"));
                UserProfile.setMusicAddress(obj.getString("music_address"));
                UserProfile.setMusicName(obj.getString("music_name"));
                UserProfile.setNickName(obj.getString("nick_name"));
                // The entry's coll_id is stored through setChorusCount. deleteCollect takes that
                // id as a String, so callers convert it before passing it back.
                UserProfile.setChorusCount(obj.getInt("coll_id"));
                UserProfile.setCommentCount(obj.getInt("up_type"));
                UserProfile.setNumListen(obj.getString("num_listen"));
                UserProfile.setSign(obj.getString("is_hechang"));
                UserProfile.setMusicUserId(obj.getInt("music_user_id"));
                UserProfile.setLrcAddress(obj.getString("lrc_address"));
                UserProfile.setNumComment(obj.getString("num_comment"));
                UserProfile.setMusicImageAddress(obj.getString("music_image_address"));
                UserProfile.setMusicUserId(obj.getInt("music_user_id"));
                UserProfile.setFlowers(obj.getString("flowers"));
                UserProfile.setNumListen(obj.getString("num_listen"));
                UserProfile.setFanCount(obj.getInt("fans_num"));
                UserProfile.setSign(obj.getString("is_hechang"));
                UserProfile.setNickName(obj.getString("nick_name"));
                UserProfile.setAboutMusic(obj.getString("about_music"));
                UserProfile.setUserHeadImage(obj.getString("user_headImage"));
                itemList.add(UserProfile);
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
        return itemList;
    }
}
