/*
 * Fetches venue lookup data: the city list, the areas within a city, and paged venue lists around
 * a coordinate. Each method issues a blocking GET with a 30-second connect timeout, and only on
 * status 200 maps every element of the returned JSON array to a model object. Unlike the other API
 * wrappers, fields are read with getString or getInt without has() checks, so one missing key
 * aborts the whole call with JSONException.
 */
package com.velvivex.api;

import com.velvivex.model.QuotedStringList;
import com.velvivex.model.TagList;
import com.velvivex.model.TrackDetail;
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

public class KtvApi
{
  /**
   * 获取城市列表
   */
  public List getCityList() throws IOException,
      JSONException
  {
    // Empty when the status is not 200 or the array is empty.
    List resultList = new ArrayList();
    HttpURLConnection joinConn = (HttpURLConnection) new URL(
        "http://api.example/appServer/ktv/getCityList.htm")
        .openConnection();
    joinConn.setConnectTimeout(30 * 1000);
    joinConn.setRequestMethod("GET");
    int joinCode = joinConn.getResponseCode();
    if (joinCode == 200) {
      String joinString = AppUtils.readStream(joinConn
          .getInputStream());
      JSONArray jsonArr = new JSONArray(joinString);
      int jsonArrLen = jsonArr.length();
      for (int i = 0; i < jsonArrLen; i++) {
        JSONObject jsonObj = jsonArr.getJSONObject(i);
        QuotedStringList item = new QuotedStringList();
        // Both keys are required; the server key is spelled "citys" and is read as a single
        // string.
        item.setCities(jsonObj.getString("citys"));
        item.setLetter(jsonObj.getString("letter"));

        resultList.add(item);
      }
    }
    if (joinConn != null) {
      joinConn.disconnect();
    }
    return resultList;
  }


  /**
   * 获取区域列表
   * 
   * @param city
   *        城市名称
   */
  public List getCityAreaList(String city)
      throws IOException, JSONException
  {
    List resultList = new ArrayList();
    // city is URL-encoded with the platform default charset before being appended.
    HttpURLConnection joinConn = (HttpURLConnection) new URL(
        "http://api.example/appServer/ktv/getCityAreaList.htm?city="
            + URLEncoder.encode(city)).openConnection();
    joinConn.setConnectTimeout(30 * 1000);
    joinConn.setRequestMethod("GET");
    int joinCode = joinConn.getResponseCode();
    if (joinCode == 200) {
      String joinString = AppUtils.readStream(joinConn
          .getInputStream());
      JSONArray jsonArr = new JSONArray(joinString);
      int jsonArrLen = jsonArr.length();
      for (int i = 0; i < jsonArrLen; i++) {
        JSONObject jsonObj = jsonArr.getJSONObject(i);
        TagList item = new TagList();
        // second_areas arrives as one string and is stored as-is, without splitting.
        item.setArea(jsonObj.getString("area"));
        item.setSecondAreas(jsonObj.getString("second_areas"));
        resultList.add(item);
      }
    }
    if (joinConn != null) {
      joinConn.disconnect();
    }
    return resultList;
  }


  /**
   * 获取场所列表
   * 
   * @param city
   *        城市名
   * @param area
   *        区域名称
   * @param second_area
   *        商圈名称
   * @param jd
   *        经度
   * @param wd
   *        纬度
   * @param firstRow
   *        第一行(分页用)
   * @param rowNum
   *        行数(分页用)
   */

  public List getKtvList(String city, String area,
      String second_area, double jd, double wd, int firstRow,
      int rowNum) throws IOException, JSONException
  {
    List resultList = new ArrayList();
    // The three text filters are URL-encoded, while jd and wd go through double-to-string
    // conversion. For example, 116.4 becomes "116.4", but 0.0001 would be sent as "1.0E-4".
    HttpURLConnection joinConn = (HttpURLConnection) new URL(
        "http://api.example/appServer/ktv/getKtvList.htm?city="
            + URLEncoder.encode(city) + "&area="
            + URLEncoder.encode(area) + "&second_area="
            + URLEncoder.encode(second_area) + "&jd=" + jd + "&wd="
            + wd + "&firstRow=" + firstRow + "&rowNum=" + rowNum)
        .openConnection();
    joinConn.setConnectTimeout(30 * 1000);
    joinConn.setRequestMethod("GET");
    int joinCode = joinConn.getResponseCode();
    if (joinCode == 200) {
      String joinString = AppUtils.readStream(joinConn
          .getInputStream());
      JSONArray jsonArr = new JSONArray(joinString);
      int jsonArrLen = jsonArr.length();
      for (int i = 0; i < jsonArrLen; i++) {
        JSONObject jsonObj = jsonArr.getJSONObject(i);
        TrackDetail item = new TrackDetail();
        // Every key read below must exist in each element, or the whole list fails with
        // JSONException.
        item.setId(jsonObj.getInt("id"));
        item.setArea(jsonObj.getString("area"));
        item.setSecondArea(jsonObj.getString("second_area"));
        item.setAddress(jsonObj.getString("address"));
        item.setTag((jsonObj.getString("tag")));
        item.setName(jsonObj.getString("name"));
        item.setImage(jsonObj.getString("image"));
        item.setTelephone(jsonObj.getString("telephone"));
        item.setCity(jsonObj.getString("city"));
        item.setAverage(jsonObj.getString("average"));
        // 距离为空或为0的场所不加入列表
        if (!"".equals(jsonObj.getString("distance").trim())
            && !"0.0".equals(jsonObj.getString("distance").trim()))
          item.setDistance(jsonObj.getString("distance"));
        else
          continue;
        // Only rows that passed the distance test reach this point. That test compares trimmed
        // text, so "0" or "0.00" are kept while only exactly "0.0" or blank is dropped, and the
        // stored distance is the untrimmed string.
        resultList.add(item);
      }
    }
    if (joinConn != null) {
      joinConn.disconnect();
    }
    return resultList;
  }
}
