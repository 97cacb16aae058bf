/*
 * Wraps the app server's user, music-upload, feedback and version endpoints as blocking HTTP
 * calls. Each public method builds a URL from its arguments, opens an HttpURLConnection or an
 * HttpClient POST, reads the body through AppUtils.readStream and parses it as a JSON array. It
 * then copies either the first element or every element into model objects, or reduces it to a
 * result string or flag. The class keeps no fields, so calls share no state and need no order.
 * Parse and I/O failures propagate to the caller, while a non-200 status gives a per-method
 * default.
 */
package com.velvivex.api;

import com.velvivex.crash.CodeException;
import com.velvivex.model.BookBase;
import com.velvivex.model.Comment;
import com.velvivex.model.UserProfile2;
import com.velvivex.payment.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so every call builds and tears down its own connection and nothing carries over
 * from one call to the next.
 */
public class ServerApi2 {
	
	// 获取用户信息
	public UserProfile2 getUserInfo(int user_id, int accessUser_id) throws IOException, JSONException {
		// Both ids are ints appended as decimal text, so no encoding is needed; ids 12 and 7 give
		// user_id=12&accessUser_id=7.
		URL url = new URL("http://server.example/appServer/users/getUserInfo.htm?" +
				"user_id=" + user_id +
				"&accessUser_id=" + accessUser_id);
		// openConnection does not contact the server yet, so the timeout and method set below
		// still take effect; getResponseCode is what sends the request. The 30 * 1000 is a 30000
		// ms connect limit, and no read timeout is set here.
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// 超时时间
		conn.setConnectTimeout(30 * 1000);
		// 请求方式GET
		conn.setRequestMethod("GET");
		// The profile is created before the status check, so a non-200 reply returns an empty,
		// non-null UserProfile2; callers cannot detect failure by a null result.
		UserProfile2 user = new UserProfile2();
		// 请求成功，服务器返回码是200。服务器可能因为请求资源不存在等原因返回其他的错误代码
		if (conn.getResponseCode() == 200) {
			// 获取输入流
			InputStream is = conn.getInputStream();
			// The body is expected to be a JSON array whose first element describes the user; the
			// connection's stream is read here in full.
			String json = AppUtils.readStream(is);
			JSONArray arr = new JSONArray(json);
			// An empty array [] makes getJSONObject(0) throw JSONException, so "no such user"
			// reaches the caller as an exception rather than as an empty profile.
			JSONObject obj = arr.getJSONObject(0);
			// Every key is optional: has() guards each setter, so an absent key leaves that
			// profile field as UserProfile2 initialises it. Keys go to setters exactly as paired
			// here (for example fans_num into setSessionToken), so code reading the profile must
			// use the getter that matches the setter, not the JSON key's name.
			if(obj.has("isAccess")) user.setVipFlag(obj.getString("isAccess"));
			if(obj.has("user_headImage")) user.setHeadImage(obj.getString("user_headImage"));
			if(obj.has("pccode")) user.setPccode(obj.getString("pccode"));
			if(obj.has("city")) user.setCity(obj.getString("city"));
			if(obj.has("nick_name")) user.setNickName(obj.getString("nick_name"));
			if(obj.has("user_name")) user.setUserName(obj.getString("user_name"));
			if(obj.has("times")) user.setTimes(obj.getString("times"));
			// Unlike its neighbours this key is read with getInt, which throws JSONException when
			// the value cannot be read as an int, aborting the whole parse.
			if(obj.has("user_id")) user.setUserId(obj.getInt("user_id"));
			if(obj.has("fans_num")) user.setSessionToken(obj.getString("fans_num"));
			if(obj.has("flower_num")) user.setAppVersion(obj.getString("flower_num"));
			if(obj.has("attention_num")) user.setDeviceId(obj.getString("attention_num"));
			if(obj.has("total_num")) user.setChannel(obj.getString("total_num"));
			if(obj.has("user_sex")) user.setSex(obj.getString("user_sex"));
			if(obj.has("user_birth")) user.setPlatform(obj.getString("user_birth"));
			if(obj.has("tag")) user.setTag(obj.getString("tag"));
			if(obj.has("introduce")) user.setIntroduce(obj.getString("introduce"));
			if(obj.has("p_address")) user.setNextChapter(obj.getString("p_address"));
			if(obj.has("popularity")) user.setPopularity(obj.getString("popularity"));
			if(obj.has("udid_code")) user.setRegion(obj.getString("udid_code"));
			if(obj.has("user_pass")) user.setChapterUrl(obj.getString("user_pass"));
			if(obj.has("phone")) user.setOsVersion(obj.getString("phone"));
			if(obj.has("music_type")) user.setMusicType(obj.getString("music_type"));
			if(obj.has("appORweb")) user.setReadingProgress(obj.getString("appORweb"));
			if(obj.has("is_validate")) user.setIpAddress(obj.getString("is_validate"));
			if(obj.has("user_level")) user.setUserLevel(obj.getString("user_level"));
			if(obj.has("user_credits")) user.setUserCredits(obj.getString("user_credits"));
			if(obj.has("user_exp")) user.setVipLevel(obj.getString("user_exp"));
			if(obj.has("level_exp")) user.setNickname(obj.getString("level_exp"));
			if(obj.has("badge_count")) user.setAvatar(obj.getString("badge_count"));
			if(obj.has("hechang_count")) user.setSignature(obj.getString("hechang_count"));
			if(obj.has("music_count")) user.setPhone(obj.getString("music_count"));
			if(obj.has("next_level_exp")) user.setEmail(obj.getString("next_level_exp"));
			if(obj.has("constellation")) user.setConstellation(obj.getString("constellation"));
			if(obj.has("is_send")) user.setSendStatus(obj.getString("is_send"));
			if(obj.has("ori_upload_num")) user.setOriginalUploadCount(obj.getString("ori_upload_num"));
			if(obj.has("gold_count")) user.setGoldCount(obj.getString("gold_count"));
			if(obj.has("wealth_name")) user.setPriceText(obj.getString("wealth_name"));
			if(obj.has("wealth_img")) user.setDiscount(obj.getString("wealth_img"));
			if(obj.has("level_name")) user.setCouponCode(obj.getString("level_name"));
			if(obj.has("level_img")) user.setExpireTime(obj.getString("level_img"));
			if(obj.has("is_live_user")) user.setSubscribed(obj.getString("is_live_user"));
		}
		if (conn != null) {
			conn.disconnect();// 关闭连接
		}
		// Returns the filled profile on 200 and the empty profile on any other status.
		return user;
	}
	
//	登录
	public UserProfile2 login(String email, String pass) throws IOException, JSONException {
		// email and pass go into the query string through the one-argument URLEncoder.encode, so
		// "a b@x" becomes "a+b%40x"; a null argument throws before any request is made.
		URL url = new URL("http://server.example/appServer/users/login.htm?" +
				"email=" + URLEncoder.encode(email) +
				"&pass=" + URLEncoder.encode(pass));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// 超时时间
		conn.setConnectTimeout(30 * 1000);
		// 请求方式POST
		conn.setRequestMethod("POST");
		// Four outcomes follow: a non-200 status keeps this empty profile, an empty or null body
		// gives null, a first object whose user_name is absent or JSON null gives null, and
		// otherwise the profile is filled.
		UserProfile2 user = new UserProfile2();
		// 请求成功，服务器返回码是200。服务器可能因为请求资源不存在等原因返回其他的错误代码
		if (conn.getResponseCode() == 200) {
			// 获取输入流
			InputStream is = conn.getInputStream();
			String json = AppUtils.readStream(is);
			// "".equals(json) is false for null, so a null body passes the first test and is
			// caught by the second, and neither case reaches the JSON parser.
			if (!"".equals(json) && json!=null) {
				JSONArray arr = new JSONArray(json);
				JSONObject obj = arr.getJSONObject(0);
				// isNull is true both for a missing key and for JSON null, so a reply such as
				// [{"error":"bad password"}] returns null.
				if (!obj.isNull("user_name")) {
					// The key-to-setter pairs repeat those of getUserInfo, except that
					// constellation, is_send, ori_upload_num and gold_count are not read here.
					if(obj.has("isAccess")) user.setVipFlag(obj.getString("isAccess"));
					if(obj.has("user_headImage")) user.setHeadImage(obj.getString("user_headImage"));
					if(obj.has("pccode")) user.setPccode(obj.getString("pccode"));
					if(obj.has("city")) user.setCity(obj.getString("city"));
					if(obj.has("nick_name")) user.setNickName(obj.getString("nick_name"));
					if(obj.has("user_name")) user.setUserName(obj.getString("user_name"));
					if(obj.has("times")) user.setTimes(obj.getString("times"));
					if(obj.has("user_id")) user.setUserId(obj.getInt("user_id"));
					if(obj.has("fans_num")) user.setSessionToken(obj.getString("fans_num"));
					if(obj.has("flower_num")) user.setAppVersion(obj.getString("flower_num"));
					if(obj.has("attention_num")) user.setDeviceId(obj.getString("attention_num"));
					if(obj.has("total_num")) user.setChannel(obj.getString("total_num"));
					if(obj.has("user_sex")) user.setSex(obj.getString("user_sex"));
					if(obj.has("user_pass")) user.setChapterUrl(obj.getString("user_pass"));
					if(obj.has("user_birth")) user.setPlatform(obj.getString("user_birth"));
					if(obj.has("tag")) user.setTag(obj.getString("tag"));
					if(obj.has("introduce")) user.setIntroduce(obj.getString("introduce"));
					if(obj.has("p_address")) user.setNextChapter(obj.getString("p_address"));
					if(obj.has("popularity")) user.setPopularity(obj.getString("popularity"));
					if(obj.has("udid_code")) user.setRegion(obj.getString("udid_code"));
					if(obj.has("user_pass")) user.setChapterUrl(obj.getString("user_pass"));
					if(obj.has("phone")) user.setOsVersion(obj.getString("phone"));
					if(obj.has("music_type")) user.setMusicType(obj.getString("music_type"));
					if(obj.has("appORweb")) user.setReadingProgress(obj.getString("appORweb"));
					if(obj.has("is_validate")) user.setIpAddress(obj.getString("is_validate"));
					if(obj.has("user_level")) user.setUserLevel(obj.getString("user_level"));
					if(obj.has("user_credits")) user.setUserCredits(obj.getString("user_credits"));
					if(obj.has("user_exp")) user.setVipLevel(obj.getString("user_exp"));
					if(obj.has("level_exp")) user.setNickname(obj.getString("level_exp"));
					if(obj.has("badge_count")) user.setAvatar(obj.getString("badge_count"));
					if(obj.has("hechang_count")) user.setSignature(obj.getString("hechang_count"));
					if(obj.has("music_count")) user.setPhone(obj.getString("music_count"));
					if(obj.has("next_level_exp")) user.setEmail(obj.getString("next_level_exp"));
					if(obj.has("wealth_name")) user.setPriceText(obj.getString("wealth_name"));
					if(obj.has("wealth_img")) user.setDiscount(obj.getString("wealth_img"));
					if(obj.has("level_name")) user.setCouponCode(obj.getString("level_name"));
					if(obj.has("level_img")) user.setExpireTime(obj.getString("level_img"));
					if(obj.has("is_live_user")) user.setSubscribed(obj.getString("is_live_user"));
				}else {
					// A parsed reply without a usable user_name is treated as a failed login.
					user = null;
				}
			}else{
				// An empty or null body is likewise reported as null.
				user = null;
			}
		}
		if (conn != null) {
			conn.disconnect();// 关闭连接
		}
		// Callers must handle both null (rejected) and an empty profile (non-200).
		return user;
	}
	
//	注册用户
	public UserProfile2 register(String email, String pass, String thirdId, String thirdType, String accessToken, String sex, String nickName, String introduce, String headIMG, String device_type, String mac_address, String wxc_version, String marketName) throws CodeException, IOException, JSONException {
		// All thirteen String arguments are URL-encoded, so callers must pass empty strings rather
		// than null for unused fields, since a null would throw before the request is sent.
		URL url = new URL("http://server.example/appServer/users/register.htm?" +
				"email=" + URLEncoder.encode(email) +
				"&pass=" + URLEncoder.encode(pass) +
				"&thirdId=" + URLEncoder.encode(thirdId) +
				"&thirdType=" + URLEncoder.encode(thirdType) +
				"&accessToken=" + URLEncoder.encode(accessToken) +
				"&sex=" + URLEncoder.encode(sex) +
				"&nickName=" + URLEncoder.encode(nickName) +
				"&introduce=" + URLEncoder.encode(introduce) +
				"&headIMG=" + URLEncoder.encode(headIMG) +
				"&device_type=" + URLEncoder.encode(device_type) +
				"&mac_address=" + URLEncoder.encode(mac_address) +
				"&wxc_version=" + URLEncoder.encode(wxc_version) +
				"&marketName=" + URLEncoder.encode(marketName));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// 超时时间
		conn.setConnectTimeout(30 * 1000);
		// 请求方式GET
		conn.setRequestMethod("GET");
		// The result starts as null, so a non-200 reply returns null here, unlike getUserInfo's
		// empty profile.
		UserProfile2 user = null;
		// 请求成功，服务器返回码是200。服务器可能因为请求资源不存在等原因返回其他的错误代码
		if (conn.getResponseCode() == 200) {
			// 获取输入流
			InputStream is = conn.getInputStream();
			String json = AppUtils.readStream(is);
			JSONArray arr = new JSONArray(json);
			JSONObject obj = arr.getJSONObject(0);
			// The error key is checked before any field is copied, so a server error never yields
			// a partly filled profile.
			if(obj.has("error")){
				// Disconnects here because the throw below skips the disconnect at the end of the
				// method.
				conn.disconnect();
				// The server's error text becomes the CodeException message, always with code 0.
				throw new CodeException(obj.getString("error"),0);
			}
			// This mapping stops at next_level_exp; keys such as constellation, gold_count or
			// is_live_user are not read on registration.
			user = new UserProfile2();
			if(obj.has("isAccess")) user.setVipFlag(obj.getString("isAccess"));
			if(obj.has("user_headImage")) user.setHeadImage(obj.getString("user_headImage"));
			if(obj.has("pccode")) user.setPccode(obj.getString("pccode"));
			if(obj.has("city")) user.setCity(obj.getString("city"));
			if(obj.has("nick_name")) user.setNickName(obj.getString("nick_name"));
			if(obj.has("user_name")) user.setUserName(obj.getString("user_name"));
			if(obj.has("times")) user.setTimes(obj.getString("times"));
			if(obj.has("user_id")) user.setUserId(obj.getInt("user_id"));
			if(obj.has("fans_num")) user.setSessionToken(obj.getString("fans_num"));
			if(obj.has("flower_num")) user.setAppVersion(obj.getString("flower_num"));
			if(obj.has("attention_num")) user.setDeviceId(obj.getString("attention_num"));
			if(obj.has("total_num")) user.setChannel(obj.getString("total_num"));
			if(obj.has("user_sex")) user.setSex(obj.getString("user_sex"));
			if(obj.has("user_birth")) user.setPlatform(obj.getString("user_birth"));
			if(obj.has("tag")) user.setTag(obj.getString("tag"));
			if(obj.has("introduce")) user.setIntroduce(obj.getString("introduce"));
			if(obj.has("p_address")) user.setNextChapter(obj.getString("p_address"));
			if(obj.has("popularity")) user.setPopularity(obj.getString("popularity"));
			if(obj.has("udid_code")) user.setRegion(obj.getString("udid_code"));
			if(obj.has("user_pass")) user.setChapterUrl(obj.getString("user_pass"));
			if(obj.has("phone")) user.setOsVersion(obj.getString("phone"));
			if(obj.has("music_type")) user.setMusicType(obj.getString("music_type"));
			if(obj.has("appORweb")) user.setReadingProgress(obj.getString("appORweb"));
			if(obj.has("is_validate")) user.setIpAddress(obj.getString("is_validate"));
			if(obj.has("user_level")) user.setUserLevel(obj.getString("user_level"));
			if(obj.has("user_credits")) user.setUserCredits(obj.getString("user_credits"));
			if(obj.has("user_exp")) user.setVipLevel(obj.getString("user_exp"));
			if(obj.has("level_exp")) user.setNickname(obj.getString("level_exp"));
			if(obj.has("badge_count")) user.setAvatar(obj.getString("badge_count"));
			if(obj.has("hechang_count")) user.setSignature(obj.getString("hechang_count"));
			if(obj.has("music_count")) user.setPhone(obj.getString("music_count"));
			if(obj.has("next_level_exp")) user.setEmail(obj.getString("next_level_exp"));
		}
		if (conn != null) {
			conn.disconnect();// 关闭连接
		}
		// Returns null for non-200 and a filled profile for success; server errors leave by
		// CodeException.
		return user;
	}
	
	// 更改用户状态
	public String updateSendStatus(int user_id, String status) throws IOException, JSONException {
		// status is URL-encoded and user_id is appended as a decimal int.
		URL url = new URL("http://server.example/appServer/users/updateSendStatus.htm?" +
				"user_id=" + user_id +
				"&status=" + URLEncoder.encode(status));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// 超时时间
		conn.setConnectTimeout(30 * 1000);
		// 请求方式GET
		conn.setRequestMethod("GET");
		// An empty string marks a non-200 reply, distinct from the "true"/"false" or error text
		// set below.
		String jo = "";
		// 请求成功，服务器返回码是200。服务器可能因为请求资源不存在等原因返回其他的错误代码
		if (conn.getResponseCode() == 200) {
			// 获取输入流
			InputStream is = conn.getInputStream();
			String json = AppUtils.readStream(is);
			JSONArray arr = new JSONArray(json);
			JSONObject obj = arr.getJSONObject(0);
			// [{"result":"true"}] gives "true"; any other non-null result, such as "1" or "yes",
			// gives "false".
			if(!obj.isNull("result")){
				jo = ("true".equals(obj.getString("result").toString())?"true":"false");
			}else{
				// A missing or null result falls back to the error text, e.g. [{"error":"no
				// user"}] gives "no user". If error is also absent, getString throws
				// JSONException.
				jo = obj.getString("error").toString();
			}
		}
		if (conn != null) {
			conn.disconnect();// 关闭连接
		}
		return jo;
	}
	
	// 更改用户密码
	public String updatePassword(int user_id, String oldPassword, String newPassword, String againPassword) throws IOException, JSONException {
		// No query string here; the parameters travel in the form built below.
		URL url = new URL("http://server.example/appServer/users/updatePassword.htm");
		// The three password fields are each URL-encoded, while user_id is appended as an int; any
		// null password throws before a connection is opened.
		String form = "user_id=" + user_id +
				"&oldPassword=" + URLEncoder.encode(oldPassword) +
				"&newPassword=" + URLEncoder.encode(newPassword) +
				"&againPassword=" + URLEncoder.encode(againPassword);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// 超时时间
		conn.setConnectTimeout(30 * 1000);
		// 请求方式POST，参数以表单内容发送
		AppUtils.postForm(conn, form);
		// An empty string again means the status was not 200.
		String jo = "";
		// 请求成功，服务器返回码是200。服务器可能因为请求资源不存在等原因返回其他的错误代码
		if (conn.getResponseCode() == 200) {
			// 获取输入流
			InputStream is = conn.getInputStream();
			String json = AppUtils.readStream(is);
			JSONArray arr = new JSONArray(json);
			JSONObject obj = arr.getJSONObject(0);
			// Same reduction as updateSendStatus: exact "true" maps to "true", another result maps
			// to "false", and a missing result maps to the error text.
			if(!obj.isNull("result")){
				jo = ("true".equals(obj.getString("result").toString())?"true":"false");
			}else{
				jo = obj.getString("error").toString();
			}
		}
		if (conn != null) {
			conn.disconnect();// 关闭连接
		}
		return jo;
	}
	
	// 更改用户信息
	public String updateUserInfo(UserProfile2 userProfile) throws IOException, JSONException {
		// Every value comes from a profile getter and is URL-encoded, so any getter that returns
		// null makes the call throw before a request is sent.
		URL url = new URL("http://server.example/appServer/users/updateUserInfo.htm?" +
				"user_id=" + userProfile.getId() +
				"&pccode=" + URLEncoder.encode(" ") +
				"&city=" + URLEncoder.encode(userProfile.getPccode()) +
				"&sex=" + URLEncoder.encode(userProfile.getSex()) +
				"&introduce=" + URLEncoder.encode(userProfile.getIntroduce()) +
				"&nick_name=" + URLEncoder.encode(userProfile.getNickName()) +
				"&birthday=" + URLEncoder.encode(userProfile.getBirthday()) +
				"&tag=" + URLEncoder.encode(userProfile.getTag()) +
				"&constellation=" + URLEncoder.encode(userProfile.getShareUrl()));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// 超时时间
		conn.setConnectTimeout(30 * 1000);
		// 请求方式GET
		conn.setRequestMethod("GET");
		// The default is "false" rather than the "" used by the sibling methods, so a non-200
		// reply looks the same to callers as a server answer of false.
		String jo = "false";
		// 请求成功，服务器返回码是200。服务器可能因为请求资源不存在等原因返回其他的错误代码
		if (conn.getResponseCode() == 200) {
			// 获取输入流
			InputStream is = conn.getInputStream();
			String json = AppUtils.readStream(is);
			JSONArray arr = new JSONArray(json);
			JSONObject obj = arr.getJSONObject(0);
			// The result or error handling matches updateSendStatus.
			if(!obj.isNull("result")){
				jo = ("true".equals(obj.getString("result").toString())?"true":"false");
			}else{
				jo = obj.getString("error").toString();
			}
		}
		if (conn != null) {
			conn.disconnect();// 关闭连接
		}
		return jo;
	}
	
	// 第三方登录绑定
	public String bindUser(String thirdId, String userType, int user_id, String accessToken) throws IOException, JSONException {
		// thirdId, userType and accessToken are URL-encoded, and user_id goes in as a decimal int.
		URL url = new URL("http://server.example/appServer/users/bindUser.htm?" +
				"thirdId=" + URLEncoder.encode(thirdId) +
				"&userType=" + URLEncoder.encode(userType) +
				"&user_id=" + user_id +
				"&accessToken=" + URLEncoder.encode(accessToken));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// 超时时间
		conn.setConnectTimeout(30 * 1000);
		// 请求方式GET
		conn.setRequestMethod("GET");
		// An empty string means the reply was not 200.
		String jo = "";
		// 请求成功，服务器返回码是200。服务器可能因为请求资源不存在等原因返回其他的错误代码
		if (conn.getResponseCode() == 200) {
			// 获取输入流
			InputStream is = conn.getInputStream();
			String json = AppUtils.readStream(is);
			JSONArray arr = new JSONArray(json);
			JSONObject obj = arr.getJSONObject(0);
			// Exact "true" gives "true", another non-null result gives "false", and otherwise the
			// error text is returned; if neither key is usable, JSONException is thrown.
			if(!obj.isNull("result")){
				jo = ("true".equals(obj.getString("result").toString())?"true":"false");
			}else{
				jo = obj.getString("error").toString();
			}
		}
		if (conn != null) {
			conn.disconnect();// 关闭连接
		}
		return jo;
	}
	
	// 绑定手机
	public String bindPhone(int user_id, String phone) throws IOException, JSONException {
		// Delegates to getResult, so it returns "true", "false", the server's error text, or ""
		// for a non-200 reply.
		return getResult(new URL("http://server.example/appServer/users/bindPhone.htm?" +
				"user_id=" + user_id +
				"&phone=" + URLEncoder.encode(phone)));
	}
	
	// 校验绑定手机的验证码
	public String checkPhoneCode(int user_id, String code) throws IOException, JSONException {
		// The code is URL-encoded before delegating to getResult, which gives the same four kinds
		// of return as bindPhone.
		return getResult(new URL("http://server.example/appServer/users/checkPhoneCode.htm?" +
				"user_id=" + user_id +
				"&code=" + URLEncoder.encode(code)));
	}
	
	// GET 请求，应答 [{"result":..}] 时返回 "true"/"false"，否则返回其 error
	private String getResult(URL url) throws IOException, JSONException {
		// Setup matches the inline methods above: a 30000 ms connect limit, GET, and the request
		// sent by getResponseCode.
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// 超时时间
		conn.setConnectTimeout(30 * 1000);
		// 请求方式GET
		conn.setRequestMethod("GET");
		// An empty string is returned when the status is not 200.
		String jo = "";
		// 请求成功，服务器返回码是200。服务器可能因为请求资源不存在等原因返回其他的错误代码
		if (conn.getResponseCode() == 200) {
			// Reading, parsing and taking the first element happen in one expression; an empty
			// array or non-JSON body throws JSONException before any result is set.
			JSONObject obj = new JSONArray(AppUtils.readStream(conn.getInputStream())).getJSONObject(0);
			if(!obj.isNull("result")){
				jo = ("true".equals(obj.getString("result").toString())?"true":"false");
			}else{
				jo = obj.getString("error").toString();
			}
		}
		conn.disconnect();// 关闭连接
		// The caller compares against "true", "false" and "" to tell success, refusal and
		// transport failure from an error message.
		return jo;
	}
	
	// 上传音乐文件
	public String uploadMusic(String user_id, String type, String file) {
		// The whole upload sits in one try so that every checked failure can be rethrown without
		// being declared.
		try {
			String jo = null;
			// A new client is built for each upload, so uploads share no connection state.
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost("http://server.example/appServer/music/upload.htm");
			
			// The multipart body carries three parts named user_id, type and file, in that order.
			MultipartEntity multEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);  
		    StringBody userIdBody = new StringBody(user_id);
		    StringBody typeBody = new StringBody(type);
		    
		    // The path is wrapped lazily; the file's bytes are read while the request is sent, so
		    // a missing file fails inside execute and is rethrown through the catch.
		    FileBody bin =  new FileBody(new File(file));
		    multEntity.addPart("user_id", userIdBody);
		    multEntity.addPart("type", typeBody);
		    multEntity.addPart("file", bin);
	        httpPost.setEntity(multEntity);
	        HttpResponse response = httpclient.execute(httpPost);
			// jo stays null for any other status, and null is what the caller receives.
			if(response.getStatusLine().getStatusCode() == 200){
				InputStream is = response.getEntity().getContent();   
				String json = AppUtils.readStream(is);
				JSONArray arr = new JSONArray(json);
				JSONObject obj = arr.getJSONObject(0);
				// The first array element's url field is returned; if the key is absent, getString
				// throws JSONException, which is rethrown unchanged.
				jo = obj.getString("url").toString();
			}
			return jo;
		} catch (Throwable e) {
			// The original IOException, JSONException or other Throwable propagates as-is; because
			// none is declared, a caller that wants to handle one must catch Exception or
			// Throwable.
			throw sneakyThrow(e);
		}
	}
	
	// 按条件搜索用户
	public List findUserByOther(int firstRow, int rowNum, String sex, String pccode, String tag, String constellation) throws IOException, JSONException {
		// A typed list is built but returned as a raw List, so callers cast each element to
		// UserProfile2.
		List<UserProfile2> userList = new ArrayList<UserProfile2>();
		// firstRow and rowNum are passed unchanged as ints, and the four filter strings are
		// URL-encoded, so none of them may be null.
		URL url = new URL("http://server.example/appServer//users/findUserByOther.htm?" +
				"firstRow=" + firstRow +
				"&rowNum=" + rowNum +
				"&sex=" + URLEncoder.encode(sex) +
				"&pccode=" + URLEncoder.encode(pccode) +
				"&tag=" + URLEncoder.encode(tag) +
				"&constellation=" + URLEncoder.encode(constellation));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// 超时时间
		conn.setConnectTimeout(30 * 1000);
		// 请求方式GET
		conn.setRequestMethod("GET");
		// 请求成功，服务器返回码是200。服务器可能因为请求资源不存在等原因返回其他的错误代码
		if (conn.getResponseCode() == 200) {
			// 获取输入流
			InputStream is = conn.getInputStream();
			String json = AppUtils.readStream(is);
			// The top-level array holds one object per user, and list order follows array order;
			// an empty array or a non-200 reply gives an empty list.
			JSONArray arrs = new JSONArray(json);
			int length = arrs.length();
			for (int i = 0; i < length; i++) {
				JSONObject obj = arrs.getJSONObject(i);
				// A fresh profile is made for each element, and this mapping reads keys only up to
				// user_credits.
				UserProfile2 user = new UserProfile2();
				if(obj.has("isAccess")) user.setVipFlag(obj.getString("isAccess"));
				if(obj.has("user_headImage")) user.setHeadImage(obj.getString("user_headImage"));
				if(obj.has("pccode")) user.setPccode(obj.getString("pccode"));
				if(obj.has("city")) user.setCity(obj.getString("city"));
				if(obj.has("nick_name")) user.setNickName(obj.getString("nick_name"));
				if(obj.has("user_name")) user.setUserName(obj.getString("user_name"));
				if(obj.has("times")) user.setTimes(obj.getString("times"));
				if(obj.has("user_id")) user.setUserId(obj.getInt("user_id"));
				if(obj.has("fans_num")) user.setSessionToken(obj.getString("fans_num"));
				if(obj.has("flower_num")) user.setAppVersion(obj.getString("flower_num"));
				if(obj.has("attention_num")) user.setDeviceId(obj.getString("attention_num"));
				if(obj.has("total_num")) user.setChannel(obj.getString("total_num"));
				if(obj.has("user_sex")) user.setSex(obj.getString("user_sex"));
				if(obj.has("user_birth")) user.setPlatform(obj.getString("user_birth"));
				if(obj.has("tag")) user.setTag(obj.getString("tag"));
				if(obj.has("introduce")) user.setIntroduce(obj.getString("introduce"));
				if(obj.has("p_address")) user.setNextChapter(obj.getString("p_address"));
				if(obj.has("popularity")) user.setPopularity(obj.getString("popularity"));
				if(obj.has("udid_code")) user.setRegion(obj.getString("udid_code"));
				if(obj.has("user_pass")) user.setChapterUrl(obj.getString("user_pass"));
				if(obj.has("phone")) user.setOsVersion(obj.getString("phone"));
				if(obj.has("music_type")) user.setMusicType(obj.getString("music_type"));
				if(obj.has("appORweb")) user.setReadingProgress(obj.getString("appORweb"));
				if(obj.has("is_validate")) user.setIpAddress(obj.getString("is_validate"));
				if(obj.has("user_level")) user.setUserLevel(obj.getString("user_level"));
				if(obj.has("user_credits")) user.setUserCredits(obj.getString("user_credits"));
				userList.add(user);
			}
		}
		if (conn != null) {
			conn.disconnect();// 关闭连接
		}
		return userList;
	}
	
	// 批量查询与第三方id绑定用户
	public List findUserByThirdId(String ids) throws IOException, JSONException {
		// Each returned element is a BookBase filled from user keys, so callers must read it
		// through BookBase getters.
		List<BookBase> userList = new ArrayList<BookBase>();
		// ids is trimmed but not URL-encoded, so it must already be URL-safe; " 1,2 " is sent as
		// "1,2". A null ids throws at trim().
		URL url = new URL("http://server.example/appServer/users/findUserByThirdId.htm?" +
				"ids=" + ids.trim());
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// 在请求头中加入一项
		conn.setRequestProperty("Content-type", "applicatiserializedon/x-java--object");
		// 超时时间
		conn.setConnectTimeout(30 * 1000);
		// 请求方式POST
		conn.setRequestMethod("POST");
		// 请求成功，服务器返回码是200。服务器可能因为请求资源不存在等原因返回其他的错误代码
		if (conn.getResponseCode() == 200) {
			// 获取输入流
			InputStream is = conn.getInputStream();
			String json = AppUtils.readStream(is);
			JSONArray arrs = new JSONArray(json);
			int length = arrs.length();
			// Each array element becomes one BookBase in order, and a non-200 reply leaves the
			// list empty.
			for (int i = 0; i < length; i++) {
				JSONObject obj = arrs.getJSONObject(i);
				BookBase user = new BookBase();
				if(obj.has("user_headImage")) user.setAuthor(obj.getString("user_headImage"));
				if(obj.has("pccode")) user.setIsbn(obj.getString("pccode"));
				if(obj.has("city")) user.setLanguage(obj.getString("city"));
				if(obj.has("nick_name")) user.setTitle(obj.getString("nick_name"));
				if(obj.has("user_name")) user.setCover(obj.getString("user_name"));
				if(obj.has("times")) user.setRating(obj.getString("times"));
				// user_id is read as an int into setPageIndex; a value that cannot be read as an
				// int throws JSONException and aborts the whole list.
				if(obj.has("user_id")) user.setPageIndex(obj.getInt("user_id"));
				if(obj.has("user_sex")) user.setPubDate(obj.getString("user_sex"));
				if(obj.has("tag")) user.setCategory(obj.getString("tag"));
				if(obj.has("introduce")) user.setPublisher(obj.getString("introduce"));
				if(obj.has("popularity")) user.setSummary(obj.getString("popularity"));
				if(obj.has("user_level")) user.setTags(obj.getString("user_level"));
				if(obj.has("user_credits")) user.setSource(obj.getString("user_credits"));
				userList.add(user);
			}
		}
		if (conn != null) {
			conn.disconnect();// 关闭连接
		}
		return userList;
	}
	
	// 根据用户昵称检索用户列表
	public List findUserByName(String nick_name, int firstRow, int rowNum) throws IOException, JSONException {
		List<UserProfile2> userList = new ArrayList<UserProfile2>();
		// nick_name is URL-encoded, so "Li Ming" is sent as "Li+Ming"; the paging ints pass
		// through unchanged.
		URL url = new URL("http://server.example/appServer/users/findUserByName.htm?" +
				"nick_name=" + URLEncoder.encode(nick_name) +
				"&firstRow=" + firstRow +
				"&rowNum=" + rowNum);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// 超时时间
		conn.setConnectTimeout(30 * 1000);
		// 请求方式GET
		conn.setRequestMethod("GET");
		// 请求成功，服务器返回码是200。服务器可能因为请求资源不存在等原因返回其他的错误代码
		if (conn.getResponseCode() == 200) {
			// 获取输入流
			InputStream is = conn.getInputStream();
			String json = AppUtils.readStream(is);
			JSONArray arrs = new JSONArray(json);
			int length = arrs.length();
			// The mapping is the same as findUserByOther, one profile per array element; a non-200
			// reply returns an empty list.
			for (int i = 0; i < length; i++) {
				JSONObject obj = arrs.getJSONObject(i);
				UserProfile2 user = new UserProfile2();
				if(obj.has("isAccess")) user.setVipFlag(obj.getString("isAccess"));
				if(obj.has("user_headImage")) user.setHeadImage(obj.getString("user_headImage"));
				if(obj.has("pccode")) user.setPccode(obj.getString("pccode"));
				if(obj.has("city")) user.setCity(obj.getString("city"));
				if(obj.has("nick_name")) user.setNickName(obj.getString("nick_name"));
				if(obj.has("user_name")) user.setUserName(obj.getString("user_name"));
				if(obj.has("times")) user.setTimes(obj.getString("times"));
				if(obj.has("user_id")) user.setUserId(obj.getInt("user_id"));
				if(obj.has("fans_num")) user.setSessionToken(obj.getString("fans_num"));
				if(obj.has("flower_num")) user.setAppVersion(obj.getString("flower_num"));
				if(obj.has("attention_num")) user.setDeviceId(obj.getString("attention_num"));
				if(obj.has("total_num")) user.setChannel(obj.getString("total_num"));
				if(obj.has("user_sex")) user.setSex(obj.getString("user_sex"));
				if(obj.has("user_birth")) user.setPlatform(obj.getString("user_birth"));
				if(obj.has("tag")) user.setTag(obj.getString("tag"));
				if(obj.has("introduce")) user.setIntroduce(obj.getString("introduce"));
				if(obj.has("p_address")) user.setNextChapter(obj.getString("p_address"));
				if(obj.has("popularity")) user.setPopularity(obj.getString("popularity"));
				if(obj.has("udid_code")) user.setRegion(obj.getString("udid_code"));
				if(obj.has("user_pass")) user.setChapterUrl(obj.getString("user_pass"));
				if(obj.has("phone")) user.setOsVersion(obj.getString("phone"));
				if(obj.has("music_type")) user.setMusicType(obj.getString("music_type"));
				if(obj.has("appORweb")) user.setReadingProgress(obj.getString("appORweb"));
				if(obj.has("is_validate")) user.setIpAddress(obj.getString("is_validate"));
				if(obj.has("user_level")) user.setUserLevel(obj.getString("user_level"));
				if(obj.has("user_credits")) user.setUserCredits(obj.getString("user_credits"));
				userList.add(user);
			}
		}
		if (conn != null) {
			conn.disconnect();// 关闭连接
		}
		return userList;
	}
	
	// 发送反馈通知
	public boolean insertLeaveMessage(String email, String otherlink, String content, int user_id, String type) throws IOException, JSONException {
		// All four string fields are URL-encoded, so none may be null, and user_id is appended as
		// an int.
		URL url = new URL("http://server.example/appServer/room/insertLeaveMessage.htm?" +
				"email=" + URLEncoder.encode(email) +
				"&otherlink=" + URLEncoder.encode(otherlink) +
				"&content=" + URLEncoder.encode(content) +
				"&type=" + URLEncoder.encode(type) +
				"&user_id=" + user_id);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// 超时时间
		conn.setConnectTimeout(30 * 1000);
		// 请求方式GET
		conn.setRequestMethod("GET");
		// Stays false for any non-200 reply.
		boolean b = false;
		// 请求成功，服务器返回码是200。服务器可能因为请求资源不存在等原因返回其他的错误代码
		if (conn.getResponseCode() == 200) {
			// 获取输入流
			InputStream is = conn.getInputStream();
			String json = AppUtils.readStream(is);
			JSONArray arr = new JSONArray(json);
			JSONObject obj = arr.getJSONObject(0);
			// Only a result of exactly "true" gives true. A reply without a result key, such as
			// [{"error":"..."}], throws JSONException here instead of returning false.
			if(("true".equals(obj.getString("result").toString())?true:false)){
				b = true;
			}
		}
		if (conn != null) {
			conn.disconnect();// 关闭连接
		}
		return b;
	}
	
	// 第三方登录
	public UserProfile2 thirdLogin(String userType, String thirdId, String accessToken) throws IOException, JSONException {
		// userType is appended without encoding, so it must already be URL-safe; thirdId and
		// accessToken are encoded.
		URL url = new URL("http://server.example/appServer/users/thirdLogin.htm?" +
				"userType=" + userType +
				"&thirdId=" + URLEncoder.encode(thirdId) +
				"&accessToken=" + URLEncoder.encode(accessToken));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// 超时时间
		conn.setConnectTimeout(30 * 1000);
		// 请求方式GET
		conn.setRequestMethod("GET");
		// A non-200 reply returns this empty profile, while a 200 reply without user_id returns
		// null.
		UserProfile2 user = new UserProfile2();
		// 请求成功，服务器返回码是200。服务器可能因为请求资源不存在等原因返回其他的错误代码
		if (conn.getResponseCode() == 200) {
			// 获取输入流
			InputStream is = conn.getInputStream();
			String json = AppUtils.readStream(is);
			JSONArray arr = new JSONArray(json);
			JSONObject obj = arr.getJSONObject(0);
			// The presence of user_id alone decides success, even if its value is JSON null.
			if(obj.has("user_id")){
				if(obj.has("isAccess")) user.setVipFlag(obj.getString("isAccess"));
				if(obj.has("user_headImage")) user.setHeadImage(obj.getString("user_headImage"));
				if(obj.has("pccode")) user.setPccode(obj.getString("pccode"));
				if(obj.has("city")) user.setCity(obj.getString("city"));
				if(obj.has("nick_name")) user.setNickName(obj.getString("nick_name"));
				if(obj.has("user_name")) user.setUserName(obj.getString("user_name"));
				if(obj.has("times")) user.setTimes(obj.getString("times"));
				if(obj.has("user_id")) user.setUserId(obj.getInt("user_id"));
				if(obj.has("fans_num")) user.setSessionToken(obj.getString("fans_num"));
				if(obj.has("flower_num")) user.setAppVersion(obj.getString("flower_num"));
				if(obj.has("attention_num")) user.setDeviceId(obj.getString("attention_num"));
				if(obj.has("total_num")) user.setChannel(obj.getString("total_num"));
				if(obj.has("user_sex")) user.setSex(obj.getString("user_sex"));
				if(obj.has("user_birth")) user.setPlatform(obj.getString("user_birth"));
				if(obj.has("tag")) user.setTag(obj.getString("tag"));
				if(obj.has("introduce")) user.setIntroduce(obj.getString("introduce"));
				if(obj.has("p_address")) user.setNextChapter(obj.getString("p_address"));
				if(obj.has("popularity")) user.setPopularity(obj.getString("popularity"));
				if(obj.has("udid_code")) user.setRegion(obj.getString("udid_code"));
				if(obj.has("user_pass")) user.setChapterUrl(obj.getString("user_pass"));
				if(obj.has("phone")) user.setOsVersion(obj.getString("phone"));
				if(obj.has("music_type")) user.setMusicType(obj.getString("music_type"));
				if(obj.has("appORweb")) user.setReadingProgress(obj.getString("appORweb"));
				if(obj.has("is_validate")) user.setIpAddress(obj.getString("is_validate"));
				if(obj.has("user_level")) user.setUserLevel(obj.getString("user_level"));
				if(obj.has("user_credits")) user.setUserCredits(obj.getString("user_credits"));
				if(obj.has("user_exp")) user.setVipLevel(obj.getString("user_exp"));
				if(obj.has("level_exp")) user.setNickname(obj.getString("level_exp"));
				if(obj.has("badge_count")) user.setAvatar(obj.getString("badge_count"));
				if(obj.has("hechang_count")) user.setSignature(obj.getString("hechang_count"));
				if(obj.has("music_count")) user.setPhone(obj.getString("music_count"));
				if(obj.has("next_level_exp")) user.setEmail(obj.getString("next_level_exp"));
				// Besides the common keys, this reply can carry use_shop_id, and gold_count is
				// read as an int through setGold, not as a string through setGoldCount as in
				// getUserInfo.
				if(obj.has("use_shop_id")) user.setOrderId(obj.getString("use_shop_id"));
				if(obj.has("wealth_name")) user.setPriceText(obj.getString("wealth_name"));
				if(obj.has("wealth_img")) user.setDiscount(obj.getString("wealth_img"));
				// A gold_count that cannot be read as an int throws JSONException and loses the
				// whole login result.
				if(obj.has("gold_count")) user.setGold(obj.getInt("gold_count"));
			}else{
				user = null;
			}
		}
		if (conn != null) {
			conn.disconnect();// 关闭连接
		}
		return user;
	}
	
	// 检查版本
	public Object getVersion(String versionId, String type) throws IOException, JSONException {
		// versionId is URL-encoded before it is sent.
		URL url = new URL("http://server.example/appServer/users/getVersion.htm?" +
				"versionId=" + URLEncoder.encode(versionId) +
				"&type=" + URLEncoder.encode("android"));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// 超时时间
		conn.setConnectTimeout(10 * 1000);
		conn.setReadTimeout(10 * 1000);
		// 请求方式GET
		conn.setRequestMethod("GET");
		// The return type is Object because three kinds of result come back: Boolean from result,
		// false from error, or a Comment holding version data.
		Comment comment = null;
		// 请求成功，服务器返回码是200。服务器可能因为请求资源不存在等原因返回其他的错误代码
		if (conn.getResponseCode() == 200) {
			// 获取输入流
			InputStream is = conn.getInputStream();
			String json = AppUtils.readStream(is);
			JSONArray arr = new JSONArray(json);
			JSONObject obj = arr.getJSONObject(0);
			if(obj.has("result")){
				// The boolean autoboxes to Boolean: "true" gives TRUE, and any other value gives
				// FALSE.
				return ("true".equals(obj.getString("result").toString())?true:false);
			}else if(obj.has("error")){
				return false;
			}else{
				// Version fields are stored in a Comment: v_number through setUserName, link
				// through setUserId, type through setAvatar, info through setContent and is_update
				// through setCreateTime. Any missing key throws JSONException.
				comment = new Comment();
				comment.setUserName(obj.getString("v_number").toString());
				comment.setUserId(obj.getString("link").toString());
				comment.setAvatar(obj.getString("type"));
				comment.setContent(obj.getString("info"));
				comment.setCreateTime(obj.getString("is_update"));
			}
		}else{
			if (conn != null) {
				conn.disconnect();// 关闭连接
			}
			// A non-200 status returns Boolean false, the same value as a server error reply.
			return false;
		}
		// Callers must test instanceof Comment before casting, since a Boolean may also come back.
		return comment;
	}
	
	// 不声明受检异常而原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
