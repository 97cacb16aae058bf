/*
 * Wraps three badge endpoints: one records a badge for a user and returns a status string, and two
 * read badge lists into MenuItem objects. Each method opens its own GET connection, reads the body
 * with AppUtils.readStream, parses it as a JSON array and disconnects before returning. No state
 * is shared, so the methods may be called in any order. getBadgeCodes and getUserBadges map the
 * same keys onto MenuItem in the same way and differ only in their URL and query.
 */
package com.velvivex.api;

import com.velvivex.model.MenuItem;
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

public class BadgeApi {

    /**
     * Returns "true" or "false" from the server's result key, the server's error text when result
     * is missing or null, or "" when the status is not 200. For example, [{"result":"true"}] gives
     * "true", [{"result":"no"}] gives "false" and [{"error":"x"}] gives "x".
     */
    public String addBadge(int user_id, String mType, String thirdType) throws IOException,
            JSONException {
        String result = "";
        // mType and thirdType are concatenated into the query exactly as given, so the caller must
        // pass them in a form that is already valid in a URL.
        URL url = new URL("http://music.example/appServer/badge/addBadge.htm?user_id=" + user_id + "&type=" + mType + "&thirdType=" + thirdType);
        URLConnection conn = url.openConnection();
        HttpURLConnection connection = (HttpURLConnection) conn;
        connection.setConnectTimeout(30000);
        connection.setRequestMethod("GET");
        int responseCode = connection.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK) {
            InputStream inputStream = connection.getInputStream();
            String resp = AppUtils.readStream(inputStream);
            JSONArray arrayData = new JSONArray(resp);
            // Only the first element of the reply array is read. An empty array makes
            // getJSONObject(0) throw JSONException.
            JSONObject obj = arrayData.getJSONObject(0);
            // isNull is true both when result is absent and when it holds JSON null. In that case
            // an error key must be present, or getString throws JSONException.
            if (obj.isNull("result")) {
                result = obj.getString("error").toString();
            } else {
                // Any result text other than exactly "true", including "TRUE", maps to "false".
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
     * 查找勋章分类
     */
    public List getBadgeCodes() throws IOException, JSONException {
        // The endpoint takes no parameters. A non-200 status gives an empty list rather than an
        // exception.
        List<MenuItem> itemList = new ArrayList<MenuItem>();
        URL url = new URL("http://music.example/appServer/badge/getBadgeCode.htm");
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
                MenuItem hatList = new MenuItem();
                // Keys are copied only when present. id is the only one read as an int, so an id
                // that is not a number throws and aborts the whole list.
                if (obj.has("id")) {
                    hatList.setId(obj.getInt("id"));
                }
                if (obj.has("b_name")) {
                    hatList.setName(obj.getString("b_name"));
                }
                if (obj.has("b_title")) {
                    hatList.setTitle(obj.getString("b_title"));
                }
                if (obj.has("b_type")) {
                    hatList.setType(obj.getString("b_type"));
                }
                if (obj.has("b_img")) {
                    hatList.setImage(obj.getString("b_img"));
                }
                if (obj.has("b_des")) {
                    hatList.setDescription(obj.getString("b_des"));
                }
                if (obj.has("condition")) {
                    hatList.setCondition(obj.getString("condition"));
                }
                itemList.add(hatList);
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
        return itemList;
    }

    /**
     * 查询用户勋章信息
     * beginTime 不会被发送，请求中的 beginTime 始终为空
     *
     * @param user_id
     * @param beginTime
     */
    public List getUserBadges(int user_id, String beginTime) throws IOException, JSONException {
        List<MenuItem> itemList = new ArrayList<MenuItem>();
        URL url = new URL("http://music.example/appServer/badge/getUserBadge.htm?user_id=" + user_id + "&beginTime=");
        URLConnection conn = url.openConnection();
        HttpURLConnection connection = (HttpURLConnection) conn;
        connection.setConnectTimeout(30000);
        connection.setRequestMethod("GET");
        int responseCode = connection.getResponseCode();
        // Parsing from here on mirrors getBadgeCodes key for key, so any change to the MenuItem
        // mapping has to be made in both methods.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            InputStream inputStream = connection.getInputStream();
            String resp = AppUtils.readStream(inputStream);

            JSONArray arrayData = new JSONArray(resp);
            int length = arrayData.length();
            for (int i = 0; i < length; i++) {
                JSONObject obj = arrayData.getJSONObject(i);
                MenuItem hatList = new MenuItem();
                if (obj.has("id")) {
                    hatList.setId(obj.getInt("id"));
                }
                if (obj.has("b_name")) {
                    hatList.setName(obj.getString("b_name"));
                }
                if (obj.has("b_title")) {
                    hatList.setTitle(obj.getString("b_title"));
                }
                if (obj.has("b_type")) {
                    hatList.setType(obj.getString("b_type"));
                }
                if (obj.has("b_img")) {
                    hatList.setImage(obj.getString("b_img"));
                }
                if (obj.has("b_des")) {
                    hatList.setDescription(obj.getString("b_des"));
                }
                if (obj.has("condition")) {
                    hatList.setCondition(obj.getString("condition"));
                }
                itemList.add(hatList);
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
        return itemList;
    }


}
