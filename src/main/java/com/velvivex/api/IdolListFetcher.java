/*
 * Collects openids from the graph.qq.com get_idollist endpoint into one comma-separated string,
 * one page per request. fetchIdolOpenIds fetches a page and appends each non-empty openid, plus a
 * trailing comma, to the instance's openIds builder. While the reply reports more pages, it calls
 * itself for the next one. The builder is never reset, so repeated calls on one instance return
 * earlier ids as well, for example "a,b,a,b,".
 */
package com.velvivex.api;

import android.text.TextUtils;

import com.velvivex.payment.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class IdolListFetcher {

    private StringBuilder openIds = new StringBuilder();
    
    public String fetchIdolOpenIds(String appId, String token, String openId, String format,
            int numPerPage, int startIndex) {
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        try {
            String urlStr=
                    "https://graph.qq.com/relation/get_idollist?oauth_consumer_key=" + appId
                            + "&access_token=" + token + "&openid=" + openId + "&format=" +format 
                            + "&reqnum=" + numPerPage + "&startindex=" + startIndex;
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(30000);
            connection.setRequestMethod("GET");
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                String jsonString = AppUtils.readStream(inputStream);
                JSONObject topObj = new JSONObject(jsonString);
                if(topObj.has("ret")){
                    int ret = topObj.getInt("ret");
                    if(ret==0){
                        if(topObj.has("data")){
                            JSONObject dataObj = topObj.getJSONObject("data");
                            JSONArray dataArray = new JSONArray(dataObj.getString("info"));
                            int arrayLength = dataArray.length();
                            for (int i = 0; i < arrayLength; i++) {
                                JSONObject obj = dataArray.getJSONObject(i);
                                //获取偶像的openId
                                if(obj.has("openid")&&!TextUtils.isEmpty(obj.getString("openid"))){
                                    openIds.append(obj.getString("openid")).append(",");
                                }
                            }
                            // By the existing comment, hasnext 0 means more pages remain. The
                            // recursive call appends to the same builder and its return value is
                            // ignored, because this call returns the builder after the deeper
                            // pages finish.
                            if(dataObj.getInt("hasnext")==0){//0--有下一页，1--已经翻完
                                // Both branches equal startIndex + numPerPage: with numPerPage 20,
                                // the requests start at 0, 20, 40 and so on.
                                int reqIndex = startIndex==0?numPerPage:startIndex+numPerPage;
                                fetchIdolOpenIds(appId, token, openId, format, numPerPage, reqIndex);
                            }
                        }
                    }
                }    
            }
        } catch (final Exception ex) {
            // Any failure, including a network or JSON error on a deeper page, is only printed,
            // and the ids gathered so far are still returned.
            ex.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return openIds.toString();
    }
}
