/*
 * Sends one GET request asking the server to record a user's self-recommendation of a music item,
 * and turns the reply into a status string. The reply must be a JSON array whose first object
 * carries either a result flag or an error message. A response other than 200 yields an empty
 * string.
 */
package com.velvivex.api;

import com.velvivex.payment.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendApi {
	
	public String insertSelfRecommend(int userId,int musicId) throws IOException,JSONException
	{
		String return_msg="";
		String urlstring="http://api.karaoke-app.example/appServer/recommend/insertSelfRecommend.htm?user_id="+userId+"&music_id="+musicId;
		HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(urlstring).openConnection();
		httpURLConnection.setConnectTimeout(30 * 1000);
		httpURLConnection.setRequestMethod("GET");
		if (httpURLConnection.getResponseCode() == 200) {
			InputStream inputStream = httpURLConnection.getInputStream();
			String result=AppUtils.readStream(inputStream);
			JSONArray reslutArray=new JSONArray(result);
			JSONObject reslutJSONObject=reslutArray.getJSONObject(0);
			// isNull is true both when result is absent and when it is JSON null, and in that case
			// the server's error text is returned instead.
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
