/*
 * Wraps three GET endpoints of one server: reporting a user's position, listing nearby people and
 * recording an app visit. Each method builds its query string and opens an HttpURLConnection with
 * a 30-second connect timeout. It reads the body with AppUtils.readStream only on status 200 and
 * parses it as a JSON array, and I/O and JSON errors propagate. reportPosition and recordAppVisit
 * read the first array element in the same way into "true", "false" or a server error text, and
 * return an empty string on any other status.
 */
package com.velvivex.api;

import com.velvivex.model.BookNote;
import com.velvivex.util.AppConfig;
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

/**
 * 附近的我api
 */
public class LocationApi {
	
	/**
	 * 上传位置
	 * @param longitude 经度
	 * @param latitude 纬度
	 * @return
	 * @throws IOException 
	 * @throws JSONException 
	 */
	public String reportPosition(double latitude, 
			double longitude , 
			int user_id) throws IOException,JSONException{
		// The parameters arrive latitude first, but the query sends longitude as jd and latitude
		// as wd.
		String path = "http://api.server.example/appServer/system/insertPositionInfo.htm?jd="+longitude+"&wd="+latitude+"&user_id="+user_id;
		String result=""; 
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(30000);
		conn.setRequestMethod("GET");
		if(conn.getResponseCode()==200){
			InputStream inputStream = conn.getInputStream();
			String json = AppUtils.readStream(inputStream);
			JSONArray jsonArray = new JSONArray(json); 
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			
			// A null or missing result counts as failure, and the error field's text is returned
			// as is. Otherwise only the exact string "true" gives "true", and any other value
			// gives "false".
			if(jsonObject.isNull("result")){
				result=jsonObject.getString("error").toString();
			}else if("true".equals(jsonObject.getString("result").toString())){
				result="true";
			}else{
				result="false";
			}
		}
		if(conn!=null){
			conn.disconnect();
		}
		return result;
		
	}
	
	/**
	 * 
	 * @param firstRow
	 * @param rowNum
	 * @param latitude 纬度
	 * @param longitude 经度
	 * @param user_id
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	public List listNearPeople(int firstRow, int rowNum, double latitude, double longitude, int user_id) throws IOException,JSONException{
		String path = "http://api.server.example/appServer/system/getNearPeople.htm?firstRow="+firstRow+
				"&firstRow="+firstRow+"&rowNum="+rowNum+"&jd="+longitude+"&wd="+latitude+"&user_id="+user_id;
		List list = new ArrayList();
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(30000);
		conn.setRequestMethod("GET");
		if(conn.getResponseCode()==200){
			InputStream inputStream = conn.getInputStream();
			String json = AppUtils.readStream(inputStream);
			JSONArray jsonArray = new JSONArray(json); 
			int len=jsonArray.length();
			for(int i=0;i<len;i++){
				JSONObject obj=jsonArray.getJSONObject(i);
				BookNote bn=new BookNote();
				// Every key is read with a strict getter, so one entry that lacks a field throws
				// JSONException and the whole list is lost.
				bn.setUserLevel(obj.getString("user_level"));
				bn.setUserId(obj.getInt("user_id"));
				bn.setNickName(obj.getString("nick_name"));
				bn.setIntroduce(obj.getString("introduce"));
				bn.setHeadImage(obj.getString("user_headImage"));
				bn.setPccode(obj.getString("pccode"));
				bn.setSex(obj.getString("user_sex"));
				bn.setUserName(obj.getString("user_name"));
				bn.setCity(obj.getString("city"));
				bn.setPopularity(obj.getString("popularity"));
				bn.setTag(obj.getString("tag"));
				// People with an empty distance or a distance of "0.0" are skipped entirely. Any
				// other distance text is kept unchanged in the note field, so "1.2" is stored as
				// "1.2".
				if("".equals(obj.getString("distance")) || "0.0".equals(obj.getString("distance"))){
					continue;
				}else{
					bn.setNote(obj.getString("distance"));
				}
				if(bn.getUserLevel()!=AppConfig.hiddenUserLevel)
					list.add(bn);
			}
		}
		if(conn!=null){
			conn.disconnect();
		}
		return list;
		
	}

	
	/**
	 * 上传应用信息
	 * @param appRecommendId 应用ID
	 * @param userId	用户ID
	 * @param wxcVersion	客户端版本号
	 * @param wxcType	终端类别
	 * @param macAddress	MAC地址
	 * @param mobileModel	手机型号
	 * @param mobileSystem	系统版本
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	public String recordAppVisit(String appRecommendId, String userId, String wxcVersion,
			String wxcType, String macAddress, String mobileModel, String mobileSystem
			) throws IOException,JSONException{
		// Each value passes through the one-argument URLEncoder.encode, which uses the platform
		// default charset. Spaces and reserved characters in the model or system strings are
		// escaped before the query is joined.
		String path = "http://api.server.example/appServer/apprecommend/insertAppVisit.htm?app_recommend_id="+URLEncoder.encode(appRecommendId)+"&u_id="+URLEncoder.encode(userId)+"&wxc_version="
				+URLEncoder.encode(wxcVersion)+"&wxc_type="+URLEncoder.encode(wxcType)+"&mac_address="+URLEncoder.encode(macAddress)+"&mobile_model="+URLEncoder.encode(mobileModel)
				+"&mobile_system="+URLEncoder.encode(mobileSystem);
		
		String result=""; 
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(30000);
		conn.setRequestMethod("GET");
		if(conn.getResponseCode()==200){
			InputStream inputStream = conn.getInputStream();
			String json = AppUtils.readStream(inputStream);
			JSONArray jsonArray = new JSONArray(json); 
			// Only the first element of the returned array is read, with the same result and error
			// handling as reportPosition.
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			
			if(jsonObject.isNull("result")){
				result=jsonObject.getString("error").toString();
			}else if("true".equals(jsonObject.getString("result").toString())){
				result="true";
			}else{
				result="false";
			}
		}
		if(conn!=null){
			conn.disconnect();
		}
		return result;
		
	}
	
	
}
