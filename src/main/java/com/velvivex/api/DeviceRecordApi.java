/*
 * Reports device details to the app server over plain HTTP GET and turns the reply into a success
 * flag. Both methods build a query string and open a new HttpURLConnection. They read the body
 * with AppUtils.readStream only on a 200 status, parse it as a JSON array and take the boolean
 * "result" of its first element. Nothing is shared between calls, so the methods can be called in
 * any order.
 */
package com.velvivex.api;

import com.velvivex.payment.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 *  
 */
public class DeviceRecordApi {
	/**
	 * 记录MAC地址、用户关系
	 * 
	 * @param wxc_version 版本信息
	 * @param wxc_type 设备类型
	 * @param mac_address MAC地址
	 * @param user_id 用户ID
	 * @param mobile_model 手机型号
	 * @param mobile_system 手机系统版本
	 * @return 是否记录成功
	 * @throws IOException
	 * @throws JSONException
	 */
	public boolean recordMacInfo(String wxc_version
			, String wxc_type, String mac_address
			, int user_id, String mobile_model, String mobile_system)
			throws IOException, JSONException {
		// 定义即将访问的链接
		String urlStr = "http://api.example/appServer/system/recordMACInfo.htm?wxc_version="+URLEncoder.encode(wxc_version)
                        + "&wxc_type=" + URLEncoder.encode(wxc_type)
                        + "&mac_address=" + URLEncoder.encode(mac_address)
                        + "&user_id="+user_id
                        + "&mobile_model="+URLEncoder.encode(mobile_model)
                        + "&mobile_system="+URLEncoder.encode(mobile_system);
        // Stays false unless the server answers 200 and the first array element holds "result":
        // true; a missing key, a false value or any other status all end as false.
        boolean result = false;
        // user_id is an int and needs no encoding, while the text values went through the
        // one-argument URLEncoder.encode, which uses the platform default charset.
        URL url = new URL(urlStr);
        // 得到连接对象
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Only a connect timeout of 30 seconds is set here, with no read timeout, unlike
        // recordSetupInfo which caps both.
        connection.setConnectTimeout(30000);
        // 设置请求类型为Get类型
        connection.setRequestMethod("GET");
        // 判断请求Url是否成功
        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
            InputStream inputStream = connection.getInputStream();
            // 获取响应的数据
            String jsonValue = AppUtils.readStream(inputStream);
            // The body must be a JSON array; a JSON object or an empty array makes the parse or
            // getJSONObject(0) throw JSONException to the caller.
            JSONArray jsonArray = new JSONArray(jsonValue);
            // 得到JSON对象
            JSONObject obj = jsonArray.getJSONObject(0);
            if (obj.has("result")) {
                boolean resultStr = obj.getBoolean("result");
                if (resultStr) {
                	result=true;
                }

            }
        }
        if (connection != null) {
            connection.disconnect();
        }
        return result;
    }
	
	/**
	 * 记录用户登录手机信息
	 * 
	 * @return 是否记录成功
	 * @throws IOException
	 * @throws JSONException
	 */
	public boolean recordSetupInfo(String marketName, String wxc_version
			, String wxc_type, String mobile_model,
			String mobile_system, String mac) throws IOException, JSONException {
		// 定义即将访问的链接
		String urlStr = "http://api.example/appServer/system/recordSetupInfo.htm?marketName="
				+ URLEncoder.encode(marketName) + "&wxc_version="
				+ URLEncoder.encode(wxc_version) + "&wxc_type="
				+ URLEncoder.encode(wxc_type) + "&mobile_model=" + URLEncoder.encode(mobile_model)
				+ "&mobile_system=" + URLEncoder.encode(mobile_system) + "&mac_address=" + mac;
		boolean result = false;
		URL url = new URL(urlStr);
		// 得到连接对象
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		// Both connect and read are capped at 10 seconds; a timeout reaches the caller as an
		// IOException rather than as a false return.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		// 设置请求类型为Get类型
		connection.setRequestMethod("GET");
		// 判断请求Url是否成功
		if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			InputStream inputStream = connection.getInputStream();
			// 获取响应的数据
			String jsonValue = AppUtils.readStream(inputStream);
			JSONArray jsonArray = new JSONArray(jsonValue);
			// 得到JSON对象
			JSONObject obj = jsonArray.getJSONObject(0);
			// The has check only covers a missing key; a result that is not a boolean makes
			// getBoolean throw JSONException.
			if (obj.has("result")) {
				boolean resultStr = obj.getBoolean("result");
				if (resultStr) {
					result = true;
				}
			}
		}
		if (connection != null) {
			connection.disconnect();
		}
		return result;
	}
}
