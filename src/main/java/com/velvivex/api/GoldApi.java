/*
 * Client for a gold and gift server over HTTP. Each method opens its own HttpURLConnection to one
 * endpoint with a 30-second connect timeout. Only when the status is 200 does it read the body
 * through AppUtils.readStream, parse it as a JSON array and map the keys into model objects or
 * result strings; any other status leaves the default value (empty string, empty list, blank
 * profile or null-filled array). The class holds no fields, so calls share no state and need no
 * order. giveGift alone posts a form and throws CodeException; the two re-submit methods route
 * through submitPayGold.
 */
package com.velvivex.api;

import com.velvivex.crash.CodeException;
import com.velvivex.model.ArticleInfo;
import com.velvivex.model.ItemGroup;
import com.velvivex.model.PagedResult;
import com.velvivex.model.UserProfile2;
import com.velvivex.payment.AppUtils;
import com.velvivex.util.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoldApi
{
  /**
   * The id is concatenated into the query unencoded. Only the first element of the response array
   * is read, and keys it lacks leave the matching profile fields at their defaults.
   */
  public UserProfile2 getUserGold(String userIdStr) throws IOException,
      JSONException
  {
    HttpURLConnection joinConn = (HttpURLConnection) new URL(
        "http://api.example/appServer/gold/getUserGold.htm?user_id="
            + userIdStr).openConnection();
    joinConn.setConnectTimeout(30 * 1000);
    joinConn.setRequestMethod("GET");
    int joinCode = joinConn.getResponseCode();
    UserProfile2 mAuthor = new UserProfile2();
    if (joinCode == 200) {
      String joinString = AppUtils.readStream(joinConn
          .getInputStream());
      // The body must be a JSON array; an empty array makes getJSONObject(0) throw JSONException.
      JSONObject jsonObjsub = new JSONArray(joinString).getJSONObject(0);
      if (jsonObjsub.has("nick_name"))
        mAuthor.setNickName(jsonObjsub.getString("nick_name"));
      if (jsonObjsub.has("user_id"))
        mAuthor.setUserId(jsonObjsub.getInt("user_id"));
      if (jsonObjsub.has("gold"))
        mAuthor.setGold(jsonObjsub.getString("gold"));

    }
    return mAuthor;
  }


  /**
   * 测试支付连接
   */
  public String testPayConnect(int userId) throws IOException, JSONException
  {
    // Stays empty when the status is not 200, so callers receive "" rather than "false" in that
    // case.
    String result = "";
    HttpURLConnection joinConn = (HttpURLConnection) new URL(
        "http://api.example/appServer/gold/testPayConnect.htm?user_id="
            + userId).openConnection();
    joinConn.setConnectTimeout(30 * 1000);
    joinConn.setRequestMethod("GET");
    int joinCode = joinConn.getResponseCode();
    if (joinCode == 200) {
      String joinString = AppUtils.readStream(joinConn
          .getInputStream());
      JSONObject jsonObjsub = new JSONArray(joinString).getJSONObject(0);
      // A null or absent "result" returns the server's "error" text instead, so the string is not
      // always a boolean. For example, {"result":"true"} gives "true", {"result":"yes"} gives
      // "false", and {"error":"busy"} gives "busy".
      result = jsonObjsub.isNull("result") ? jsonObjsub.getString("error")
          .toString() : "true".equals(jsonObjsub.getString("result")
          .toString()) ? "true" : "false";
    }
    if (joinConn != null) {
      joinConn.disconnect();
    }
    return result;
  }


  /**
   * 提交支付说明及市场名称
   */
  public String addPayAd(String pay_des, String marketName)
      throws IOException, JSONException
  {
    String result = "";
    // Both values are URL-encoded with the single-argument encoder, which uses the platform
    // default charset.
    HttpURLConnection joinConn = (HttpURLConnection) new URL(
        "http://api.example/appServer/gold/addPayAd.htm?pay_des="
            + URLEncoder.encode(pay_des) + "&marketName="
            + URLEncoder.encode(marketName)).openConnection();
    joinConn.setConnectTimeout(30 * 1000);
    joinConn.setRequestMethod("GET");
    int joinCode = joinConn.getResponseCode();
    if (joinCode == 200) {
      String joinString = AppUtils.readStream(joinConn
          .getInputStream());
      JSONObject jsonObjsub = new JSONArray(joinString).getJSONObject(0);
      result = jsonObjsub.isNull("result") ? jsonObjsub.getString("error")
          .toString() : "true".equals(jsonObjsub.getString("result")
          .toString()) ? "true" : "false";
    }
    if (joinConn != null) {
      joinConn.disconnect();
    }
    return result;
  }


  /**
   * Returns ItemGroup objects holding PagedResult items. fromLine and toLine go out as firstRow
   * and rowNum.
   */
  public List getGiftList(int fromLine, int toLine) throws IOException,
      JSONException
  {
    List resultList = new ArrayList();
    // One working list is reused for every group, which is why each finished group gets its own
    // copy below.
    List pageResultList = new ArrayList();

    HttpURLConnection joinConn = (HttpURLConnection) new URL(
        "http://api.example/appServer/gold/getGiftList.htm?firstRow="
            + fromLine + "&rowNum=" + toLine).openConnection();
    joinConn.setConnectTimeout(30 * 1000);
    joinConn.setRequestMethod("GET");
    int joinCode = joinConn.getResponseCode();
    if (joinCode == 200) {
      String joinString = AppUtils.readStream(joinConn
          .getInputStream());
      JSONArray jsonArr = new JSONArray(joinString);
      int jsonArrLen = jsonArr.length();
      // -1 is the sentinel type, so the first item whose type differs from it opens the first
      // group.
      int pre_type = -1;
      PagedResult pagedResult = null;

      ItemGroup itemGroup = null;
      for (int i = 0; i < jsonArrLen; i++) {
        JSONObject jsonObj = jsonArr.getJSONObject(i);
        pagedResult = new PagedResult();

        if (jsonObj.has("g_des"))
          pagedResult.setDescription(jsonObj.getString("g_des"));
        if (jsonObj.has("id"))
          pagedResult.setId(jsonObj.getInt("id"));

        if (jsonObj.has("g_name"))
          pagedResult.setName(jsonObj.getString("g_name"));

        if (jsonObj.has("g_pay"))
          pagedResult.setPay(jsonObj.getString("g_pay"));

        if (jsonObj.has("g_img"))
          pagedResult.setImage(jsonObj.getString("g_img"));

        if (jsonObj.has("status"))
          pagedResult.setStatus(jsonObj.getInt("status"));

        if (jsonObj.has("g_type"))
          pagedResult.setType(jsonObj.getInt("g_type"));

        if (jsonObj.has("g_type_name"))
          pagedResult.setTypeName(jsonObj.getString("g_type_name"));

        // Grouping follows runs of equal g_type in server order, not a full sort. Types 1,1,2,1
        // yield three groups: two items of type 1, one of type 2, then one more of type 1.
        if (pre_type != pagedResult.getType()) {
          pre_type = pagedResult.getType();

          if (itemGroup != null) {
            // 复制一份，避免清空共用列表时影响已完成的组
            List tempList = new ArrayList();
            // Without this copy, pageResultList.clear() below would also empty the group just
            // finished, because that group still points at the shared list.
            tempList.addAll(itemGroup.getItems());
            itemGroup.setItems(tempList);
            resultList.add(itemGroup);
          }
          // 建立一个新的组
          itemGroup = new ItemGroup();
          itemGroup.setTypeName(pagedResult.getTypeName());
          pageResultList.clear();
          Logger.log("BizGold", "本组类别为 GiftTypeName = " + itemGroup.getTypeName());

        }
        Logger.log("BizGold", "本组内容为 GiftTypeName = " + pagedResult.getName());
        // The current group is pointed at the shared list on every pass, so it always sees the
        // items added so far.
        pageResultList.add(pagedResult);

        // 为itemGroup 赋值
        itemGroup.setItems(pageResultList);
      }

      // 之前数值不是空时将itemGroup加入到resultList中
      if (itemGroup != null) {
        // The last group keeps the shared list itself rather than a copy; this is safe only
        // because nothing clears the list after the loop.
        resultList.add(itemGroup);
      }


    }

    if (joinConn != null)
      joinConn.disconnect();
    // Logs one line per group, the type name followed by item names, each followed by a comma, for
    // example "Flowers=Rose,Lily,".
    for (ItemGroup group : (List<ItemGroup>)resultList) {
      StringBuilder pddd = new StringBuilder();
      pddd.append(group.getTypeName()+"=");
      for (PagedResult result : (List<PagedResult>)group.getItems()) {
        pddd.append(result.getName()+",");
      }
      Logger.log("BizGold", pddd.toString());
    }
 

    return resultList;
  }


  /**
   * 赠送礼物
   * 
   * @param userId
   *        送礼人用户ID
   * @param giftId1
   *        礼品ID
   * @param giftNum
   *        礼品数量
   * @param liveRoomId
   *        直播间ID
   * @param loveId
   *        主播用户ID
   * @param userName
   *        送礼人的用户名
   * @param userPass
   *        送礼人的密码
   * @return [0] 是否成功，[1] 金币数
   */
  public String[] giveGift(int userId, int giftId1, int giftNum,
      int liveRoomId, int loveId, String userName, String userPass)
      throws CodeException, IOException,
      JSONException
  {

    // Both slots stay null when the status is not 200, and slot 1 stays null when the response
    // carries no second element with "gold".
    String result[] = new String[2];
    HttpURLConnection joinConn = (HttpURLConnection) new URL(
        "http://api.example/appServer/gold/giveGift.htm").openConnection();
    // The name and password are URL-encoded, while the integer fields are appended as they are.
    String form = "user_id="
            + userId + "&g_id=" + giftId1 + "&count=" + giftNum
            + "&live_room_id=" + liveRoomId + "&live_user_id=" + loveId
            + "&user_name=" + URLEncoder.encode(userName) + "&user_pass="
            + URLEncoder.encode(userPass);

    joinConn.setConnectTimeout(30 * 1000);
    // The form is handed to AppUtils.postForm before the status is read, so the request body is
    // written before getResponseCode is called.
    AppUtils.postForm(joinConn, form);
    int joinCode = joinConn.getResponseCode();
    if (joinCode == 200) {
      String joinString = AppUtils.readStream(joinConn
          .getInputStream());
      JSONArray array = new JSONArray(joinString);

      JSONObject jsonObjsub = array.getJSONObject(0);
      // Without a result the method disconnects here, because throwing skips the disconnect at the
      // end. It then raises CodeException with the server's error text and error_code; a missing
      // error_code makes getInt throw JSONException instead.
      if (jsonObjsub.isNull("result")) {
        String msg = jsonObjsub.getString("error").toString();
        if (joinConn != null) {
          joinConn.disconnect();
        }
        throw new CodeException(msg, jsonObjsub.getInt("error_code"));
      } else {
        if ("true".equals(jsonObjsub.getString("result").toString())) {
          result[0] = "true";
        } else {
          result[0] = "false";
        }
      }

      // The optional second array element carries the sender's updated gold balance.
      if (array.length() > 1) {
        JSONObject userObj = array.getJSONObject(1);
        if (userObj.has("gold")) {
          result[1] = userObj.getString("gold");
        }
      }
    }
    if (joinConn != null) {
      joinConn.disconnect();
    }

    return result;
  }
 

  /**
   * Each array element becomes one ArticleInfo in server order. payType goes out unencoded, and a
   * status other than 200 returns an empty list.
   */
  public List getPayCodes(String payType) throws IOException,
      JSONException
  {
    List pageResultList = new ArrayList();


    HttpURLConnection joinConn = (HttpURLConnection) new URL(
        "http://api.example/appServer/gold/getPayCode.htm?pay_type="
            + payType).openConnection();
    joinConn.setConnectTimeout(30 * 1000);
    joinConn.setRequestMethod("GET");
    int joinCode = joinConn.getResponseCode();
    if (joinCode == 200) {
      String joinString = AppUtils.readStream(joinConn
          .getInputStream());

      JSONArray jsonArr = new JSONArray(joinString);
      int jsonArrLen = jsonArr.length();


      for (int i = 0; i < jsonArrLen; i++) {
        ArticleInfo article = new ArticleInfo();
        JSONObject jsonObj = jsonArr.getJSONObject(i);
        if (jsonObj.has("id"))
          article.setId(jsonObj.getInt("id"));

        if (jsonObj.has("money"))
          article.setMoney(jsonObj.getString("money"));

        if (jsonObj.has("gold"))
          article.setGold(jsonObj.getString("gold"));

        if (jsonObj.has("ProductID"))
          article.setProductId(jsonObj.getString("ProductID"));
        if (jsonObj.has("pay_image"))
          article.setPayImage(jsonObj.getString("pay_image"));

        pageResultList.add(article);
      }
    }

    return pageResultList;
  }

  /**
   * 提交支付信息（DES加密的 用户ID-价格ID-1-订单号-数量），服务器入账后返回"true"
   */
  public String submitPayGold(String payKey, String deviceId) throws IOException,
      JSONException
  {
    // Uses the same result convention as testPayConnect: "true", "false" or the server's error
    // text, and "" for a status other than 200.
    String result = "";
    HttpURLConnection joinConn = (HttpURLConnection) new URL(
        "http://api.example/appServer/gold/insertPay.htm?pay_key="
            + URLEncoder.encode(payKey) + "&device_id="
            + URLEncoder.encode(deviceId)).openConnection();
    joinConn.setConnectTimeout(30 * 1000);
    joinConn.setRequestMethod("GET");
    int joinCode = joinConn.getResponseCode();
    if (joinCode == 200) {
      String joinString = AppUtils.readStream(joinConn
          .getInputStream());
      JSONObject jsonObjsub = new JSONArray(joinString).getJSONObject(0);
      result = jsonObjsub.isNull("result") ? jsonObjsub.getString("error")
          .toString() : "true".equals(jsonObjsub.getString("result")
          .toString()) ? "true" : "false";
    }
    if (joinConn != null) {
      joinConn.disconnect();
    }
    return result;
  }

  /**
   * 启动时补交上次未提交成功的支付信息
   */
  public String checkPayGoldMessage(String payKey, String deviceId)
      throws IOException, JSONException
  {
    // Sends exactly the same request as submitPayGold, so retrying a saved key behaves like a
    // first submission.
    return submitPayGold(payKey, deviceId);
  }

  /**
   * 补交保存的支付信息
   */
  public String verifyPayMessage(String payKey, String deviceId)
      throws IOException, JSONException
  {
    // Also delegates unchanged to submitPayGold, so its results match the other two submit paths.
    return submitPayGold(payKey, deviceId);
  }
}
