/*
 * Requests a page of idols through SignedRequest with the caller's OAuth2Params and reads the
 * reply's data object, whose info array holds one entry per idol. listIdols builds a UserProfile2
 * for each entry, while listOpenIds collects only each entry's openid string. Both catch every
 * exception, print it and return whatever was collected, so a failure midway yields a partial or
 * empty list rather than an error.
 */
package com.velvivex.api;

import android.text.TextUtils;

import com.velvivex.model.UserProfile2;
import com.velvivex.oauth.OAuth2Params;
import com.velvivex.oauth.SignedRequest;
import com.velvivex.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class  IdolApi {

	/**
	 * 偶像列表
	 * @param authoInfo 
	 * @param pageNum
	 * @return
	 */
	public List listIdols(OAuth2Params authoInfo,int pageNum){
		 List idolList = new ArrayList();
		try{
			SignedRequest request=new SignedRequest("2.a");
			String response = request.send(authoInfo,"json", "20", pageNum+"","0");
			JSONObject repObj = new JSONObject(response);
			String data = repObj.getString("data");
			JSONObject obj = new JSONObject(data);
			// This is true only when hasnext is present and equals 0; a missing key gives false.
			// The same value is later passed to every idol of the page through setFree.
			boolean	hasnext = obj.has("hasnext")?(obj.getInt("hasnext")==0):false;	//偶像是否还有其它
			String info = obj.getString("info");
			JSONArray infoAry = new JSONArray(info);
			int len = infoAry.length();
			for(int i=0;i<len;++i){
				JSONObject infoObj = infoAry.getJSONObject(i);   
				UserProfile2 idol = new UserProfile2();
				if(infoObj.has("head")){
					String head = infoObj.getString("head");
					
					// A non-empty head gets "/100" appended, so "abc" becomes "abc/100"; an empty
					// or missing head is stored as an empty string.
					idol.setHeadImage(TextUtils.isEmpty(head)?"":head+"/100");
				}else{
					idol.setHeadImage("");
				}
				idol.setIdolNum(infoObj.getInt("idolnum"));
				idol.setName(infoObj.getString("name"));
				idol.setNick(infoObj.getString("nick"));
				idol.setFree(hasnext);
				idolList.add(idol);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return idolList;
	}
	
	/**
	 * 偶像openid列表
	 * @param authoInfo 
	 * @param pageNum
	 * @return
	 */
	public List listOpenIds(OAuth2Params authoInfo,int pageNum){
		 List idolList = new ArrayList();
		try{
			SignedRequest request=new SignedRequest("2.a");
			String response = request.send(authoInfo,"json", "20", pageNum+"","0");
			JSONObject repObj = new JSONObject(response);
			String data = repObj.getString("data");
			Logger.error("data", data+"yyyy");
			// The data string is checked before it is parsed: null, the text "null" or an empty
			// string returns the empty list at once instead of raising a JSON error.
			if(data==null || "null".equals(data) || "".equals(data)){
				return idolList;
			}
			Logger.error("data", data+"xxx");
			JSONObject obj = new JSONObject(data);
			boolean	hasnext = obj.has("hasnext")?(obj.getInt("hasnext")==0):false;	//偶像是否还有其它
			String info = obj.getString("info");
			JSONArray infoAry = new JSONArray(info);
			int len = infoAry.length();
			for(int i=0;i<len;++i){
				JSONObject infoObj = infoAry.getJSONObject(i);   
				idolList.add(infoObj.getString("openid"));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return idolList;
	}
	

}
