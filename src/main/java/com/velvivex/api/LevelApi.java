/*
 * Reports an experience gain of the given type for a user with a single GET and returns "true",
 * "false" or the server's error text, as the other wrappers do. It differs in one way: a very
 * short response body counts as success without being parsed.
 */
package com.velvivex.api;

import com.velvivex.payment.AppUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LevelApi
{
  /**
   * 添加经验值
   */
  public String addLevel(int userId, String type)
      throws IOException, JSONException
  {
    // Stays empty when the status is not 200.
    String result = "";
    HttpURLConnection joinConn = (HttpURLConnection) new URL(
        "http://api.example/appServer/level/addLevel.htm?user_id="
            + userId + "&type=" + URLEncoder.encode(type)).openConnection();
    joinConn.setConnectTimeout(30 * 1000);
    joinConn.setRequestMethod("GET");
    int joinCode = joinConn.getResponseCode();
    if (joinCode == 200) {
      String joinString = AppUtils.readStream(joinConn
          .getInputStream());
      // 响应过短时视为成功
      if(joinString.length()>4){
        // Only bodies longer than 4 characters are parsed. A 2-character "[]" or an empty body
        // takes the else branch, instead of throwing on a missing first element.
        JSONObject jsonObjsub = new JSONArray(joinString).getJSONObject(0);
        result = jsonObjsub.isNull("result") ? jsonObjsub.getString("error")
          .toString() : "true".equals(jsonObjsub.getString("result")
            .toString()) ? "true" : "false";
      }else{
        result = "true";
      }
    }
    if (joinConn != null) {
      joinConn.disconnect();
    }
    return result;
  }
}
