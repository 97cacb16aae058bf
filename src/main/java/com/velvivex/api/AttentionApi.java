/*
 * Fetches one page of a user's list from the friendships endpoint and turns each JSON object in
 * the reply into a UserProfile2. The request is a plain GET whose query is built by string
 * concatenation. The body is read through AppUtils.readStream and parsed as a JSON array, and each
 * element's keys are copied in through setters. No state is kept between calls, so every call
 * opens and closes its own connection.
 */
package com.velvivex.api;

import com.velvivex.model.UserProfile2;
import com.velvivex.payment.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttentionApi {

    /**
     * 获取关注者列表
     * 传入参数：   user_id, firstRow, rowNum
     */
    public List getAttentionList(int user_id, int firstRow, int rowNum) throws IOException,
            JSONException {
        // The list is filled only on HTTP 200. Any other status returns an empty list rather than
        // throwing, so an empty result means either no users or a non-200 reply.
        List<UserProfile2> itemList = new ArrayList<UserProfile2>();
        // user_id, firstRow and rowNum are ints appended unchanged, so they need no URL encoding;
        // the server decides how firstRow and rowNum page the result.
        URL url = new URL("http://music.example/appServer/friendships/getAttentionList.htm?user_id=" + user_id + "&firstRow=" + firstRow + "&rowNum=" + rowNum);
        URLConnection conn = url.openConnection();
        HttpURLConnection connection = (HttpURLConnection) conn;
        // Only the connect phase is bounded, at 30 000 ms. A connect that takes longer throws
        // SocketTimeoutException, an IOException, which propagates to the caller.
        connection.setConnectTimeout(30000);
        connection.setRequestMethod("GET");
        // getResponseCode is the call that actually sends the request and waits for the status
        // line.
        int responseCode = connection.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK) {
            InputStream inputStream = connection.getInputStream();
            String resp = AppUtils.readStream(inputStream);

            // The body must be a top-level JSON array. A JSON object or malformed text throws
            // JSONException out of the method, and no partial list is returned.
            JSONArray arrayData = new JSONArray(resp);
            int length = arrayData.length();
            for (int i = 0; i < length; i++) {
                JSONObject obj = arrayData.getJSONObject(i);
                UserProfile2 recordList = new UserProfile2();
                // Each key is copied only when present, so a missing key leaves that UserProfile2
                // field at its default instead of failing the page. A present key with an unusable
                // value still throws.
                if (obj.has("user_level")) {
                    recordList.setUserLevel(obj.getString("user_level"));
                }
                if (obj.has("upload_num")) {
                    recordList.setPrevChapter(obj.getString("upload_num"));
                }
                if (obj.has("constellation")) {
                    recordList.setShareUrl(obj.getString("constellation"));
                }
                if (obj.has("tag")) {
                    recordList.setTag(obj.getString("tag"));
                }
                if (obj.has("introduce")) {
                    recordList.setIntroduce(obj.getString("introduce"));
                }
                if (obj.has("att_id")) {
                    // att_id is the only key read with getInt, so a value that is not numeric
                    // throws JSONException; every other key is read as a string.
                    recordList.setAttId(obj.getInt("att_id"));
                }
                if (obj.has("fans_num")) {
                    recordList.setSessionToken(obj.getString("fans_num"));
                }
                if (obj.has("city")) {
                    recordList.setCity(obj.getString("city"));
                }
                if (obj.has("flower_num")) {
                    recordList.setAppVersion(obj.getString("flower_num"));
                }
                if (obj.has("nick_name")) {
                    recordList.setNickName(obj.getString("nick_name"));
                }
                if (obj.has("user_name")) {
                    recordList.setUserName(obj.getString("user_name"));
                }
                if (obj.has("pccode")) {
                    recordList.setPccode(obj.getString("pccode"));
                }
                if (obj.has("attention_num")) {
                    recordList.setDeviceId(obj.getString("attention_num"));
                }
                if (obj.has("total_num")) {
                    recordList.setChannel(obj.getString("total_num"));
                }
                if (obj.has("use_shop_id")) {
                    recordList.setQrCode(obj.getString("use_shop_id"));
                }
                if (obj.has("user_credits")) {
                    recordList.setPayType(obj.getString("user_credits"));
                }
                if (obj.has("concerned_id")) {
                    recordList.setPrice(obj.getString("concerned_id"));
                }
                if (obj.has("user_sex")) {
                    recordList.setUserSex(obj.getString("user_sex"));
                }
                if (obj.has("user_headImage")) {
                    recordList.setUserHeadImage(obj.getString("user_headImage"));
                }

                itemList.add(recordList);
            }
        }
        // Disconnect runs on both the 200 and the non-200 path before the list is returned.
        if (connection != null) {
            connection.disconnect();
        }
        return itemList;
    }

}
