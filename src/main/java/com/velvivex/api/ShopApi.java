/*
 * Wraps the server's shop endpoints: reading the item a user currently has in use, listing bought
 * and on-sale items, and sending use and purchase actions, each as a single blocking GET request.
 * Every method builds its query by string concatenation and opens an HttpURLConnection with a 30
 * 000 ms connect timeout. It reads the body through AppUtils.readStream only on status 200, then
 * disconnects. Item replies are copied into MediaInfo2 objects through setters whose names differ
 * from the JSON keys, so each method's key-to-setter mapping is what callers read back. Action
 * replies are reduced to "true", "false", the server's error text, or "" when the status is not
 * 200. No state is kept between calls.
 */
package com.velvivex.api;

import com.velvivex.model.MediaInfo2;
import com.velvivex.payment.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopApi {
	/**
	 * 根据用户ID,栏目id,获取正在使用的产品
	 * @throws IOException 
	 * @throws JSONException 
	 */
	public MediaInfo2 getUsed(int userId,int shop_type) throws IOException,JSONException  {
		// Created before the request, so a response other than 200 returns this empty object
		// rather than null.
		MediaInfo2 mediaInfo2=new MediaInfo2();
		String urlstring="http://api.karaoke-app.example/appServer/shop/getUsed.htm?user_id="+userId+"&shop_type="+shop_type;
		HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(urlstring).openConnection();
		httpURLConnection.setConnectTimeout(30 * 1000);
		httpURLConnection.setRequestMethod("GET");
		if (httpURLConnection.getResponseCode() == 200) {
			InputStream inputStream = httpURLConnection.getInputStream();
			String result=AppUtils.readStream(inputStream);
			// Bodies under five characters, such as "[]" (2) or "[{}]" (4), are taken to mean that
			// no item is in use and give null instead of the empty object; this check runs before
			// any JSON parsing.
			if(result.length()<5){
				return null;
			}
			JSONArray reslutArray=new JSONArray(result);
			// Only the first object of the array is read and any further entries are ignored.
			JSONObject reslutJSONObject=reslutArray.getJSONObject(0);
			// Each key is copied only if present, so absent keys leave the field at its default:
			// id goes to kind, s_name to channel, create_time to cover, s_day to author, s_img to
			// region, s_pay to language, expire_time to publisher and is_use to year.
			if (reslutJSONObject.has("id")) {
				mediaInfo2.setKind(reslutJSONObject.getInt("id"));
			}
			if (reslutJSONObject.has("s_name")) {
				mediaInfo2.setChannel(reslutJSONObject.getString("s_name"));
			}
			if (reslutJSONObject.has("create_time")) {
				mediaInfo2.setCover(reslutJSONObject.getString("create_time"));
			}
			if (reslutJSONObject.has("s_day")) {
				mediaInfo2.setAuthor(reslutJSONObject.getString("s_day"));
			}
			if (reslutJSONObject.has("s_img")) {
				mediaInfo2.setRegion(reslutJSONObject.getString("s_img"));
			}
			if (reslutJSONObject.has("s_pay")) {
				mediaInfo2.setLanguage(reslutJSONObject.getString("s_pay"));
			}
			if (reslutJSONObject.has("expire_time")) {
				mediaInfo2.setPublisher(reslutJSONObject.getString("expire_time"));
			}
			if (reslutJSONObject.has("is_use")) {
				mediaInfo2.setYear(reslutJSONObject.getString("is_use"));
			}
		}
		if (httpURLConnection != null) {
			httpURLConnection.disconnect();
		}
		return mediaInfo2;
	}
	
	
	/**
	 * Applies item shop_id for the user. The free-text msg is URL-encoded with the platform
	 * default charset, and the reply is reduced the same way as in pay.
	 */
	public String useShop(int userId,int shop_id,String msg) throws IOException,JSONException
	{
		String return_msg="";
		String urlstring="http://api.karaoke-app.example/appServer/shop/use.htm?user_id="+userId+"&shop_id="+shop_id+"&msg="+URLEncoder.encode(msg);
		HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(urlstring).openConnection();
		httpURLConnection.setConnectTimeout(30 * 1000);
		httpURLConnection.setRequestMethod("GET");
		if (httpURLConnection.getResponseCode() == 200) {
			InputStream inputStream = httpURLConnection.getInputStream();
			String result=AppUtils.readStream(inputStream);
			JSONArray reslutArray=new JSONArray(result);
			JSONObject reslutJSONObject=reslutArray.getJSONObject(0);
			// A missing or JSON-null result means failure and the error text is returned verbatim;
			// getString throws JSONException if error is also absent.
			if(reslutJSONObject.isNull("result")){
				return_msg=reslutJSONObject.getString("error").toString();
			}else{
				// Only a result whose string form is exactly "true" counts as success; any other
				// value, for example "1", yields "false".
				if("true".equals(reslutJSONObject.getString("result").toString())){
					return_msg="true";
				}else{
					return_msg="false";
				}
			}
		}
		if (httpURLConnection != null) {
			httpURLConnection.disconnect();
		}
		return return_msg;
	}
	
	/**
	 * Lists the items a user has bought. firstRow and rowNum are sent unchanged and pro is
	 * URL-encoded into the query.
	 */
	public List getPayList(int userId,int firstRow,int rowNum,String pro) throws IOException,JSONException
	{		
		List mediaInfo2List=new ArrayList();

		String urlstring="http://api.karaoke-app.example/appServer/shop/getPayList.htm?user_id="+userId+"&firstRow="+firstRow+"&rowNum="+rowNum+"&pro="+URLEncoder.encode(pro);
		HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(urlstring).openConnection();
		httpURLConnection.setConnectTimeout(30 * 1000);
		httpURLConnection.setRequestMethod("GET");
		if (httpURLConnection.getResponseCode() == 200) {
			InputStream inputStream = httpURLConnection.getInputStream();
			String result=AppUtils.readStream(inputStream);
			
			// The reply is an array of arrays, for example [[{a},{b}],[{c}]]. Every inner array's
			// objects are flattened into one list in order, so these three items across two groups
			// give a list of three.
			JSONArray resultArrayDims=new JSONArray(result);
			int resultArrayDimsLength=resultArrayDims.length();
			for(int dim=0;dim<resultArrayDimsLength;dim++)
			{
				JSONArray reslutArray=resultArrayDims.getJSONArray(dim);
				int length=reslutArray.length();
				for(int i=0;i<length;i++)
				{
					JSONObject reslutJSONObject=reslutArray.getJSONObject(i);		
					MediaInfo2 mediaInfo2 = new MediaInfo2();
					if (reslutJSONObject.has("id")) {
						mediaInfo2.setKind(reslutJSONObject.getInt("id"));
					}
					if (reslutJSONObject.has("s_name")) {
						mediaInfo2.setChannel(reslutJSONObject.getString("s_name"));
					}
					if (reslutJSONObject.has("create_time")) {
						mediaInfo2.setCover(reslutJSONObject.getString("create_time"));
					}
					if (reslutJSONObject.has("s_day")) {
						mediaInfo2.setAuthor(reslutJSONObject.getString("s_day"));
					}
					// Both image keys go to tag; s_img is applied second, so when both are present
					// its value is the one kept.
					if (reslutJSONObject.has("s_small_img")) {
						mediaInfo2.setTag(reslutJSONObject.getString("s_small_img"));
					}
					if (reslutJSONObject.has("s_img")) {
						mediaInfo2.setTag(reslutJSONObject.getString("s_img"));
					}
					if (reslutJSONObject.has("s_pay")) {
						mediaInfo2.setLanguage(reslutJSONObject.getString("s_pay"));
					}
					if (reslutJSONObject.has("expire_time")) {
						mediaInfo2.setPublisher(reslutJSONObject.getString("expire_time"));
					}
					if (reslutJSONObject.has("is_use")) {
						mediaInfo2.setYear(reslutJSONObject.getString("is_use"));
					}
					// s_type goes to subtitle and s_des to summary; the remaining keys map the
					// same way as in getUsed.
					if (reslutJSONObject.has("s_type")) {
						mediaInfo2.setSubtitle(reslutJSONObject.getString("s_type"));
					}	
					if (reslutJSONObject.has("s_des")) {
						mediaInfo2.setSummary(reslutJSONObject.getString("s_des"));
					}					
					mediaInfo2List.add(mediaInfo2);
				}
			}
		}
		if (httpURLConnection != null) {
			httpURLConnection.disconnect();
		}
		
		// A non-200 status returns the empty list, the same result as a reply with no items.
		return mediaInfo2List;
	}
	
	
	/**
	 * 获取在售的商品列表
	 * @param pro
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	public List getShopSale(int firstRow,int rowNum,String pro,String pay_type) throws IOException,JSONException
	{
		
		// Parses the same nested-array reply as getPayList, but it takes no user id and sends
		// pay_type URL-encoded alongside pro.
		List mediaInfo2List=new ArrayList();

		String urlstring="http://api.karaoke-app.example/appServer/shop/getShopSale.htm?firstRow="+firstRow+"&rowNum="+rowNum+"&pro="+URLEncoder.encode(pro)+"&pay_type="+URLEncoder.encode(pay_type);
		HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(urlstring).openConnection();
		httpURLConnection.setConnectTimeout(30 * 1000);
		httpURLConnection.setRequestMethod("GET");
		if (httpURLConnection.getResponseCode() == 200) {
			InputStream inputStream = httpURLConnection.getInputStream();
			String result=AppUtils.readStream(inputStream);
			
			JSONArray resultArrayDims=new JSONArray(result);
			int resultArrayDimsLength=resultArrayDims.length();
			for(int dim=0;dim<resultArrayDimsLength;dim++)
			{
				JSONArray reslutArray=resultArrayDims.getJSONArray(dim);
				int length=reslutArray.length();
				for(int i=0;i<length;i++)
				{
					JSONObject reslutJSONObject=reslutArray.getJSONObject(i);		
					MediaInfo2 mediaInfo2 = new MediaInfo2();					
					if (reslutJSONObject.has("id")) {
						mediaInfo2.setKind(reslutJSONObject.getInt("id"));
					}
					if (reslutJSONObject.has("s_name")) {
						mediaInfo2.setChannel(reslutJSONObject.getString("s_name"));
					}
					// Unlike getPayList, status is read into title and s_img goes to region, so
					// tag holds only the small image.
					if (reslutJSONObject.has("status")) {
						mediaInfo2.setTitle(reslutJSONObject.getString("status"));
					}
					if (reslutJSONObject.has("create_time")) {
						mediaInfo2.setCover(reslutJSONObject.getString("create_time"));
					}
					if (reslutJSONObject.has("s_day")) {
						mediaInfo2.setAuthor(reslutJSONObject.getString("s_day"));
					}
					if (reslutJSONObject.has("s_small_img")) {
						mediaInfo2.setTag(reslutJSONObject.getString("s_small_img"));
					}
					if (reslutJSONObject.has("s_img")) {
						mediaInfo2.setRegion(reslutJSONObject.getString("s_img"));
					}
					if (reslutJSONObject.has("s_pay")) {
						mediaInfo2.setLanguage(reslutJSONObject.getString("s_pay"));
					}
					if (reslutJSONObject.has("expire_time")) {
						mediaInfo2.setPublisher(reslutJSONObject.getString("expire_time"));
					}
					// s_des goes to summary and s_type to subtitle, matching getPayList.
					if (reslutJSONObject.has("s_des")) {
						mediaInfo2.setSummary(reslutJSONObject.getString("s_des"));
					}
					if (reslutJSONObject.has("s_type")) {
						mediaInfo2.setSubtitle(reslutJSONObject.getString("s_type"));
					}	
					mediaInfo2List.add(mediaInfo2);
				}
			}
		}
		if (httpURLConnection != null) {
			httpURLConnection.disconnect();
		}
		
		return mediaInfo2List;
	}
	
	
	/**
	 * 购买对应的商品
	 */
	public  String pay(int user_id,int shop_id) throws IOException,JSONException
	{
		// Stays empty unless the status is 200, so the caller sees "" rather than "false" when the
		// server answers with another status.
		String return_msg="";
		String urlstring="http://api.karaoke-app.example/appServer/shop/pay.htm?user_id="+user_id+"&shop_id="+shop_id;
		HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(urlstring).openConnection();
		httpURLConnection.setConnectTimeout(30 * 1000);
		httpURLConnection.setRequestMethod("GET");
		if (httpURLConnection.getResponseCode() == 200) {
			InputStream inputStream = httpURLConnection.getInputStream();
			String result=AppUtils.readStream(inputStream);
			JSONArray reslutArray=new JSONArray(result);
			JSONObject reslutJSONObject=reslutArray.getJSONObject(0);
			// Same reduction as useShop: error text when result is missing or null, otherwise
			// "true" or "false".
			if(reslutJSONObject.isNull("result")){
				return_msg=reslutJSONObject.getString("error").toString();
			}else{
				if("true".equals(reslutJSONObject.getString("result").toString())){
					return_msg="true";
				}else{
					return_msg="false";
				}
			}
		}
		if (httpURLConnection != null) {
			httpURLConnection.disconnect();
		}
		return return_msg;
	}
	
	
}
