/*
 * Wraps three GET calls to the app server's photo service: deleting a photo, listing a user's
 * photos and setting a head image. Each call opens its own connection and reads the body with
 * AppUtils.readStream only on status 200. It parses the body as a JSON array and disconnects
 * before returning, and IO and JSON errors propagate to the caller as exceptions.
 */
package com.velvivex.api;

import com.velvivex.model.ChapterRange;
import com.velvivex.payment.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *个人相册接口
 */

public class PhotoApi {
	public String deletePhoto(int userId,int photoId) throws IOException, JSONException {
		// 定义即将访问的链接
		String urlStr = "http://api.example/appServer/photo/delPhotoById.htm?user_id=" + userId+"&photo_id="+photoId;
		// Returns "" for a non-200 status, "true" or "false" when result is present, and otherwise
		// the server's error text, so callers must compare strings rather than test a boolean.
		String deleteFlag = "";
		URL url = new URL(urlStr);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(30000);
		connection.setRequestMethod("GET");
		// 判断请求URL是否成功
		if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			InputStream inputStream = connection.getInputStream();
			// 获取响应数据
			String jsonString = AppUtils.readStream(inputStream);
			JSONArray jsonArray = new JSONArray(jsonString);
			// 获取JSONObject数据
			JSONObject obj = jsonArray.getJSONObject(0);
			// isNull is also true when result is absent, so a reply carrying neither result nor
			// error makes getString("error") throw JSONException.
			if (!obj.isNull("result")) {
				String temp = obj.getString("result").toString();
				if ("true".equals(temp)) {
					deleteFlag = "true";
				} else {
					deleteFlag = "false";
				}
			} else {
				deleteFlag = obj.getString("error").toString();
			}
		}
		if (connection != null) {
			connection.disconnect();
		}
		return deleteFlag;
	}
	
	public List getPhotoList(int userId) throws IOException, JSONException {
		// Raw list of ChapterRange objects; it stays empty when the status is not 200 or the array
		// has no elements.
		List photoList = new ArrayList();
		// 定义即将访问的链接
		String urlStr = "http://api.example/appServer/photo/getPhotoAll.htm?user_id=" + userId;
		URL url = new URL(urlStr);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(30000);
		connection.setRequestMethod("GET");
		// 判断请求URL是否成功
		if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			InputStream inputStream = connection.getInputStream();
			// 获取响应数据
			String jsonString = AppUtils.readStream(inputStream);
			JSONArray jsonArray = new JSONArray(jsonString);
			int jsonArrayLength = jsonArray.length();
			// 获取JSONObject数据
			for (int i = 0; i < jsonArrayLength; i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				// Photo fields are packed into ChapterRange: Id goes to end, user_id to start,
				// times to label and p_address to text, so readers of the list must use the same
				// mapping.
				ChapterRange photo = new ChapterRange();
				photo.setEnd(obj.getInt("Id"));
				photo.setStart(obj.getInt("user_id"));
				photo.setLabel(obj.getString("times"));
				photo.setText(obj.getString("p_address"));
				photoList.add(photo);
			}
		}
		if (connection != null) {
			connection.disconnect();
		}
		return photoList;
	}
	
	public boolean setHeadImg(int userId, String imgUrl) throws IOException, JSONException {
		// 定义即将访问的链接
		String urlStr = "http://api.example/appServer/photo/setHeadImg.htm?user_id=" + userId+"&imgUrl="+imgUrl;
		boolean setFlag = false;
		URL url = new URL(urlStr);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(30000);
		connection.setRequestMethod("GET");
		// 判断请求URL是否成功
		if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			InputStream inputStream = connection.getInputStream();
			// 获取响应数据
			String jsonString = AppUtils.readStream(inputStream);
			JSONArray jsonArray = new JSONArray(jsonString);
			// 获取JSONObject数据
			JSONObject obj = jsonArray.getJSONObject(0);
			// Unlike deletePhoto there is no presence check, so a reply without result throws
			// JSONException; only the text "true" sets the flag.
			String temp = obj.getString("result").toString();
			if ("true".equals(temp)) {
				setFlag = true;
			}
		}
		if (connection != null) {
			connection.disconnect();
		}
		return setFlag;
	}
	
}
