/*
 * Wraps the follow/unfollow endpoints of the app server as blocking HTTP GET calls. Each method
 * builds a query string and opens an HttpURLConnection with a 30-second connect timeout. Only on
 * status 200 does it read the body through AppUtils.readStream and parse it as a JSON array. The
 * two mutation calls reduce the first array element to "true", "false" or the server's error text,
 * and the two list calls map every element to a UserProfile2. The class holds no fields, so calls
 * share no state, and checkFollow simply delegates to deleteFriendship.
 */
package com.velvivex.api;

import com.velvivex.model.UserProfile2;
import com.velvivex.payment.AppUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendshipApi
{
  /**
   * 删除关注
   * 
   * @param userId
   *        自己的ID
   * @param concerId
   *        关注ID
   */
  public String deleteFriendship(String userId, int concerId)
  throws IOException, JSONException
  {
    // Stays empty when the server answers with any status other than 200, so callers can tell a
    // missing answer apart from "true", "false" or error text.
    String result = "";
    // userId goes through the one-argument URLEncoder.encode, which uses the platform default
    // charset, while concerId is an int and is appended as its decimal digits.
    HttpURLConnection joinConn = (HttpURLConnection)new URL("http://api.example/appServer/friendships/destroy.htm?user_id="
                                                                +
                                                                URLEncoder.encode(userId)
                                                                + "&concerned_id="
                                                                + concerId)
                                                          .openConnection();
    // Only connecting is bounded here; no read timeout is set, so reading the body uses the
    // connection's default.
    joinConn.setConnectTimeout(30 * 1000);
    joinConn.setRequestMethod("GET");
    // getResponseCode is what actually sends the request, and it throws IOException on network
    // failure before any parsing happens.
    int joinCode = joinConn.getResponseCode();
    if (joinCode == 200)
    {
      String joinString = AppUtils.readStream(joinConn
                                                             .getInputStream());
      // Only the first element of the top-level array is examined; an empty array makes
      // getJSONObject(0) throw JSONException.
      JSONObject jsonObjsub = new JSONArray(joinString).getJSONObject(0);
      // A missing or JSON-null "result" returns the "error" string unchanged, and getString throws
      // if "error" is absent too. Otherwise the result is "true" only when it equals "true"
      // exactly. For example, [{"result":"true"}] gives "true", [{"result":"1"}] gives "false",
      // and [{"error":"x"}] gives "x".
      result = jsonObjsub.isNull("result")
                   ? jsonObjsub.getString("error").toString() : "true"
                       .equals(jsonObjsub.getString("result").toString())
                                   ? "true" : "false";
    }
    // An exception thrown above exits the method before this point, because there is no finally
    // block.
    if (joinConn != null)
    {
      joinConn.disconnect();
    }
    return result;
  }


  /**
   * 添加关注
   * 
   * @param userId
   *        自己的ID
   * @param concerId
   *        关注ID
   */
  public String addFriendship(String userId, int concerId, String msgInfo)
  throws IOException, JSONException
  {
    // Uses the same result contract as deleteFriendship: empty on non-200, otherwise "true",
    // "false" or the error text.
    String result = "";
    // msgInfo is URL-encoded like userId, so spaces and non-ASCII text survive in the query
    // string.
    HttpURLConnection joinConn = (HttpURLConnection)new URL("http://api.example/appServer/friendships/create.htm?user_id="
                                                                +
                                                                URLEncoder.encode(userId)
                                                                + "&concerned_id="
                                                                + concerId
                                                                + "&msgInfo=" +
                                                                URLEncoder.encode(msgInfo))
                                                          .openConnection();
    joinConn.setConnectTimeout(30 * 1000);
    joinConn.setRequestMethod("GET");
    int joinCode = joinConn.getResponseCode();
    if (joinCode == 200)
    {
      String joinString = AppUtils.readStream(joinConn
                                                             .getInputStream());
      JSONObject jsonObjsub = new JSONArray(joinString).getJSONObject(0);
      result = jsonObjsub.isNull("result")
                   ? jsonObjsub.getString("error").toString() : "true"
                       .equals(jsonObjsub.getString("result").toString())
                                   ? "true" : "false";
    }
    if (joinConn != null)
    {
      joinConn.disconnect();
    }
    return result;
  }


  /**
   * 获取我的关注列表
   * 
   * @param firstRow
   *        开始行
   * @param rowNum
   *        行数
   */
  public List getAttentionList(int userId, int firstRow, int rowNum)
  throws IOException, JSONException
  {
    // Raw list of UserProfile2 objects. It is empty when the status is not 200 or the server
    // returns an empty array.
    List list = new ArrayList();
    // userId, firstRow and rowNum are appended as decimal ints and are not validated on the
    // client.
    HttpURLConnection joinConn = (HttpURLConnection)new URL("http://api.example/appServer/friendships/getAttentionList.htm?user_id="
                                                                + userId
                                                                +
                                                                "&firstRow="
                                                                +
                                                                firstRow +
                                                                "&rowNum=" +
                                                                rowNum)
                                                          .openConnection();
    joinConn.setConnectTimeout(30 * 1000);
    joinConn.setRequestMethod("GET");
    int joinCode = joinConn.getResponseCode();
    if (joinCode == 200)
    {
      String joinString = AppUtils.readStream(joinConn
                                                             .getInputStream());
      JSONArray jsonArr = new JSONArray(joinString);
      int jsonArrLen = jsonArr.length();
      // Each array element becomes one profile. Any key missing from an element leaves its setter
      // uncalled, so the profile keeps its default for that field.
      for (int i = 0; i < jsonArrLen; i++)
      {
        JSONObject jsonObj = jsonArr.getJSONObject(i);
        UserProfile2 user = new UserProfile2();
        if (jsonObj.has("user_id"))
          user.setUserId(jsonObj.getInt("user_id"));
        if (jsonObj.has("user_level"))
          user.setUserLevel(jsonObj.getString("user_level"));
        if (jsonObj.has("introduce"))
          user.setIntroduce(jsonObj.getString("introduce"));
        if (jsonObj.has("nick_name"))
          user.setNickName(jsonObj.getString("nick_name"));
        if (jsonObj.has("user_name"))
          user.setUserName(jsonObj.getString("user_name"));
        // This runs after the user_id mapping and uses the same setUserId, so concerned_id wins
        // when both keys are present. For example, {"user_id":5,"concerned_id":9} yields userId 9.
        if (jsonObj.has("concerned_id"))
          user.setUserId(jsonObj.getInt("concerned_id"));
        // The counts are stored as strings, just as the server's values are read with getString.
        if (jsonObj.has("fans_num"))
          user.setFansNum(jsonObj.getString("fans_num"));
        if (jsonObj.has("total_num"))
          user.setTotalNum(jsonObj.getString("total_num"));
        if (jsonObj.has("attention_num"))
          user.setAttentionNum(jsonObj.getString("attention_num"));
        if (jsonObj.has("flower_num"))
          user.setFlowerNum(jsonObj.getString("flower_num"));
        if (jsonObj.has("user_sex"))
          user.setUserSex(jsonObj.getString("user_sex"));
        if (jsonObj.has("user_headImage"))
          user.setUserHeadImage(jsonObj.getString("user_headImage"));
        if (jsonObj.has("pccode"))
          user.setPccode(jsonObj.getString("pccode"));
        if (jsonObj.has("city"))
          user.setCity(jsonObj.getString("city"));
        if (jsonObj.has("upload_num"))
          user.setUploadNum(jsonObj.getString("upload_num"));
        list.add(user);
      }
    }
    if (joinConn != null)
    {
      joinConn.disconnect();
    }
    return list;
  }


  /**
   * 获取关注我的列表
   * 
   * @param firstRow
   *        开始行
   * @param rowNum
   *        行数
   */
  public List getFollowersList(int userId, int firstRow, int rowNum)
  throws IOException, JSONException
  {
    // Built the same way as getAttentionList: empty on non-200, one profile per array element.
    List list = new ArrayList();
    HttpURLConnection joinConn = (HttpURLConnection)new URL("http://api.example/appServer/friendships/getFollowersList.htm?user_id="
                                                                + userId
                                                                +
                                                                "&firstRow="
                                                                +
                                                                firstRow +
                                                                "&rowNum=" +
                                                                rowNum)
                                                          .openConnection();
    joinConn.setConnectTimeout(30 * 1000);
    joinConn.setRequestMethod("GET");
    int joinCode = joinConn.getResponseCode();
    if (joinCode == 200)
    {
      String joinString = AppUtils.readStream(joinConn
                                                             .getInputStream());
      JSONArray jsonArr = new JSONArray(joinString);
      int jsonArrLen = jsonArr.length();
      for (int i = 0; i < jsonArrLen; i++)
      {
        JSONObject jsonObj = jsonArr.getJSONObject(i);
        UserProfile2 user = new UserProfile2();
        if (jsonObj.has("user_id"))
          user.setUserId(jsonObj.getInt("user_id"));
        if (jsonObj.has("user_level"))
          user.setUserLevel(jsonObj.getString("user_level"));
        if (jsonObj.has("introduce"))
          user.setIntroduce(jsonObj.getString("introduce"));
        if (jsonObj.has("nick_name"))
          user.setNickName(jsonObj.getString("nick_name"));
        if (jsonObj.has("user_name"))
          user.setUserName(jsonObj.getString("user_name"));
        // Unlike getAttentionList, concerned_id is kept in its own string field here, so userId
        // keeps the user_id value.
        if (jsonObj.has("concerned_id"))
          user.setConcernedId(jsonObj.getString("concerned_id"));
        if (jsonObj.has("fans_num"))
          user.setFansNum(jsonObj.getString("fans_num"));
        if (jsonObj.has("total_num"))
          user.setTotalNum(jsonObj.getString("total_num"));
        if (jsonObj.has("attention_num"))
          user.setAttentionNum(jsonObj.getString("attention_num"));
        if (jsonObj.has("flower_num"))
          user.setFlowerNum(jsonObj.getString("flower_num"));
        if (jsonObj.has("user_sex"))
          user.setUserSex(jsonObj.getString("user_sex"));
        if (jsonObj.has("user_headImage"))
          user.setUserHeadImage(jsonObj.getString("user_headImage"));
        if (jsonObj.has("pccode"))
          user.setPccode(jsonObj.getString("pccode"));
        if (jsonObj.has("city"))
          user.setCity(jsonObj.getString("city"));
        if (jsonObj.has("upload_num"))
          user.setUploadNum(jsonObj.getString("upload_num"));
        list.add(user);
      }
    }
    if (joinConn != null)
    {
      joinConn.disconnect();
    }
    return list;
  }
  /**
   * 我的关注列表里长按取消关注：即删除关注，返回 deleteFriendship 的结果
   * 
   * @param userId
   *        自己的ID
   * @param concerId
   *        对方ID
   */
  public String checkFollow(String userId, int concerId)
  throws IOException, JSONException
  {
    // The caller gets deleteFriendship's result unchanged: an empty string, "true", "false" or the
    // server's error text.
    return deleteFriendship(userId, concerId);
  }
}
