/*
 * Talks to the credits endpoints: a connection check, credit and payment-description submissions,
 * the list of top-up options, and submission of a payment key. The status methods share one
 * pattern. Each sends a GET, reads the JSON array body and reduces its first object to "true",
 * "false", the server's error text, or "" on a non-200 status. checkPayMessage and
 * verifyPayMessage add no logic of their own and delegate to submitPayKey, so all three send the
 * same request.
 */
package com.velvivex.api;

import com.velvivex.model.ChapterEntry;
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

public class CreditsApi {

    /**
     * @param user_id 用户ID
     */
    public String testPayConnect(int user_id) throws IOException, JSONException {
        String result = "";
        URL url = new URL(
                "http://music.example/appServer/credits/testPayConnect.htm?user_id=" + user_id);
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
     * type is URL-encoded with the platform default charset, whereas addPayAd names UTF-8
     * explicitly. For ASCII values both produce the same query text.
     */
    public String addCredits(int user_id, String type)
            throws IOException, JSONException {
        String result = "";
        URL url = new URL(
                "http://music.example/appServer/"
                        + "credits/addCredits.htm?user_id=" + user_id + "&type=" + URLEncoder.encode(type));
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
     * pay_des is encoded as UTF-8, so non-ASCII text arrives percent-encoded; for example, 中
     * becomes %E4%B8%AD.
     */
    public String addPayAd(String pay_des) throws IOException,
            JSONException {
        String result = "";
        URL url = new URL(
                "http://music.example/appServer/"
                        + "credits/addPayAd.htm?pay_des=" + URLEncoder.encode(pay_des,"UTF-8"));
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
     * 查找充值code
     */
    public List getPayCodes()
            throws IOException, JSONException {
        // A non-200 status gives an empty list. pay_type is always android for this request.
        List<ChapterEntry> itemList = new ArrayList<ChapterEntry>();
        URL url = new URL(
                "http://music.example/appServer/credits/getPayCode.htm?pay_type=android");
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
                ChapterEntry recordList = new ChapterEntry();

                // Each key is copied only when present. id is read as an int and stored as the
                // entry's position; money, credits and pay_image are stored as strings through the
                // name, url and content setters.
                if (obj.has("id")) {
                    recordList.setPosition(obj.getInt("id"));
                }
                if (obj.has("money")) {
                    recordList.setName(obj.getString("money"));
                }
                if (obj.has("credits")) {
                    recordList.setUrl(obj.getString("credits"));
                }
                if (obj.has("pay_image")) {
                    recordList.setContent(obj.getString("pay_image"));
                }
                itemList.add(recordList);
            }
        }

        if (connection != null) {
            connection.disconnect();
        }
        return itemList;
    }

    /**
     * 提交支付信息（DES加密），服务器入账后返回"true"
     */
    public String submitPayKey(String payKey) throws IOException, JSONException {
        String result = "";
        // payKey is URL-encoded, so a + or = in the key reaches the server intact; an unencoded +
        // in a query would be decoded as a space.
        URL url = new URL(
                "http://music.example/appServer/credits/insertPay.htm?pay_key=" + URLEncoder.encode(payKey));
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
            // This is the same reduction as in the other status methods: "true" only for an exact
            // "true" result, "false" for any other result, or the error text when result is absent
            // or null.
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
     * 启动时补交上次未提交成功的支付信息
     */
    public String checkPayMessage(String payKey) throws IOException, JSONException {
        // Behaves exactly like submitPayKey; its return value and exceptions pass through
        // unchanged.
        return submitPayKey(payKey);
    }

    /**
     * 补交保存的支付信息
     */
    public String verifyPayMessage(String payKey) throws IOException, JSONException {
        // This is also a direct delegate, so any change to submitPayKey changes both this method
        // and checkPayMessage.
        return submitPayKey(payKey);
    }

}
