/*
 * Fetches chorus data from a fixed HTTP server with blocking GET requests, turning each JSON array
 * reply into a List of ChapterList objects, or into one boolean for creation. Every method takes
 * the same path: build a query string, open an HttpURLConnection, read the body through
 * AppUtils.readStream only on status 200, parse it as a JSONArray, copy whichever keys each object
 * has, then disconnect. No state is shared between calls, so the methods can be called in any
 * order. Each call blocks its thread until the server answers or the connection fails.
 */
package com.velvivex.api;

import com.velvivex.model.ChapterList;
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

/**
 * 和唱
 */
public class HeChangClient {
	
	/**
	 * 合唱列表
	 */
	public List fetchStartList(int firstRow, int rowNum) throws IOException, JSONException {
		// Stays empty when the status is anything but 200 or the array has no elements, so the
		// result alone does not tell a failed request from an empty page.
		List lists = new ArrayList();
		// With firstRow=0 and rowNum=20 the request becomes
		// getHeChangStartList.htm?firstRow=0&rowNum=20; neither value is checked, so negative
		// numbers are sent as they are.
		StringBuilder url = new StringBuilder()
		        .append("http://server.example/appServer/hechang/getHeChangStartList.htm")
		        .append("?")
		        .append("firstRow=").append(firstRow).append("&")
		        .append("rowNum=").append(rowNum);
		HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
		// 30 * 1000 milliseconds is 30 seconds and bounds only the connect phase; getResponseCode
		// below is what actually sends the request, and it throws IOException if the server cannot
		// be reached.
		conn.setConnectTimeout(30 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {//网络通畅
			// A body that is not a JSON array makes the JSONArray constructor throw JSONException,
			// so the caller gets the exception instead of a list.
			String json = AppUtils.readStream(conn.getInputStream());
			JSONArray array = new JSONArray(json);
			int N = array.length();
			for (int i = 0; i < N; i++) {
				JSONObject entity = array.getJSONObject(i);
				ChapterList chapterList = new ChapterList();
				// Each key is copied only if present, and a missing key leaves that field at
				// ChapterList's default. getInt accepts a number or a numeric string and otherwise
				// throws JSONException, so one malformed up_id, user_id or user_level aborts the
				// whole page.
				if (entity.has("up_id")) chapterList.setUpId(entity.getInt("up_id"));
				if (entity.has("lrc_address")) chapterList.setLrcAddress(entity.getString("lrc_address"));
				if (entity.has("user_id")) chapterList.setUserId(entity.getInt("user_id"));
				if (entity.has("num_comment")) chapterList.setNumComment(entity.getString("num_comment"));
				if (entity.has("music_name")) chapterList.setMusicName(entity.getString("music_name"));
				if (entity.has("music_address")) chapterList.setMusicAddress(entity.getString("music_address"));
				if (entity.has("flowers")) chapterList.setFlowers(entity.getString("flowers"));
				if (entity.has("num_listen")) chapterList.setNumListen(entity.getString("num_listen"));
				if (entity.has("hechang_num")) chapterList.setHechangNum(entity.getString("hechang_num"));
				if (entity.has("nick_name")) chapterList.setNickName(entity.getString("nick_name"));
				if (entity.has("user_headImage")) chapterList.setUserHeadImage(entity.getString("user_headImage"));
				if (entity.has("about_music")) chapterList.setAboutMusic(entity.getString("about_music"));
				if (entity.has("mp3_address")) chapterList.setMp3Address(entity.getString("mp3_address"));
				if (entity.has("times")) chapterList.setTimes(entity.getString("times"));
				if (entity.has("user_level")) chapterList.setUserLevel(entity.getInt("user_level"));
				
				// Entries keep the order of the server's array.
				lists.add(chapterList);
			}
		}
		if(conn != null) conn.disconnect();
		return lists;
	}

	/**
	 * 用户合唱列表
	 */
	public List fetchUserStartList(int user_id, int firstRow, int rowNum) throws IOException, JSONException {
		// Same endpoint and parsing as fetchStartList; the only difference is the user_id
		// parameter placed before the paging values, e.g. user_id=7&firstRow=0&rowNum=20.
		List lists = new ArrayList();
		StringBuilder url = new StringBuilder()
		        .append("http://server.example/appServer/hechang/getHeChangStartList.htm")
		        .append("?")
		        .append("user_id=").append(user_id).append("&")
		        .append("firstRow=").append(firstRow).append("&")
		        .append("rowNum=").append(rowNum);
		HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
		conn.setConnectTimeout(30 * 1000);
		conn.setRequestMethod("GET");
		// A non-200 status skips parsing and returns the empty list.
		if (conn.getResponseCode() == 200) {//网络通畅
			String json = AppUtils.readStream(conn.getInputStream());
			JSONArray array = new JSONArray(json);
			int N = array.length();
			for (int i = 0; i < N; i++) {
				JSONObject entity = array.getJSONObject(i);
				ChapterList chapterList = new ChapterList();
				// This key-to-setter mapping is repeated word for word in fetchStartList and
				// searchStartList, so a change to a ChapterList key has to be made in each copy.
				if (entity.has("up_id")) chapterList.setUpId(entity.getInt("up_id"));
				if (entity.has("lrc_address")) chapterList.setLrcAddress(entity.getString("lrc_address"));
				if (entity.has("user_id")) chapterList.setUserId(entity.getInt("user_id"));
				if (entity.has("num_comment")) chapterList.setNumComment(entity.getString("num_comment"));
				if (entity.has("music_name")) chapterList.setMusicName(entity.getString("music_name"));
				if (entity.has("music_address")) chapterList.setMusicAddress(entity.getString("music_address"));
				if (entity.has("flowers")) chapterList.setFlowers(entity.getString("flowers"));
				if (entity.has("num_listen")) chapterList.setNumListen(entity.getString("num_listen"));
				if (entity.has("hechang_num")) chapterList.setHechangNum(entity.getString("hechang_num"));
				if (entity.has("nick_name")) chapterList.setNickName(entity.getString("nick_name"));
				if (entity.has("user_headImage")) chapterList.setUserHeadImage(entity.getString("user_headImage"));
				if (entity.has("about_music")) chapterList.setAboutMusic(entity.getString("about_music"));
				if (entity.has("mp3_address")) chapterList.setMp3Address(entity.getString("mp3_address"));
				if (entity.has("times")) chapterList.setTimes(entity.getString("times"));
				if (entity.has("user_level")) chapterList.setUserLevel(entity.getInt("user_level"));
				
				lists.add(chapterList);
			}
		}
		if(conn != null) conn.disconnect();
		return lists;
	}

	/**
	 * 搜索合唱列表
	 */
	public List searchStartList(String keyword, int firstRow, int rowNum) throws IOException, JSONException {
		List lists = new ArrayList();
		// The one-argument URLEncoder.encode uses the platform default charset; a keyword of red
		// rose goes out as m_name=red+rose, so spaces and reserved characters cannot split the
		// query string.
		StringBuilder url = new StringBuilder()
		        .append("http://server.example/appServer/hechang/getHeChangStartList.htm")
		        .append("?")
		        .append("m_name=").append(URLEncoder.encode(keyword)).append("&")
		        .append("firstRow=").append(firstRow).append("&")
		        .append("rowNum=").append(rowNum);
		HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
		conn.setConnectTimeout(30 * 1000);
		conn.setRequestMethod("GET");
		// Parsing and mapping match the other list methods; the keyword only changes the request.
		if (conn.getResponseCode() == 200) {//网络通畅
			String json = AppUtils.readStream(conn.getInputStream());
			JSONArray array = new JSONArray(json);
			int N = array.length();
			for (int i = 0; i < N; i++) {
				JSONObject entity = array.getJSONObject(i);
				ChapterList chapterList = new ChapterList();
				if (entity.has("up_id")) chapterList.setUpId(entity.getInt("up_id"));
				if (entity.has("lrc_address")) chapterList.setLrcAddress(entity.getString("lrc_address"));
				if (entity.has("user_id")) chapterList.setUserId(entity.getInt("user_id"));
				if (entity.has("num_comment")) chapterList.setNumComment(entity.getString("num_comment"));
				if (entity.has("music_name")) chapterList.setMusicName(entity.getString("music_name"));
				if (entity.has("music_address")) chapterList.setMusicAddress(entity.getString("music_address"));
				if (entity.has("flowers")) chapterList.setFlowers(entity.getString("flowers"));
				if (entity.has("num_listen")) chapterList.setNumListen(entity.getString("num_listen"));
				if (entity.has("hechang_num")) chapterList.setHechangNum(entity.getString("hechang_num"));
				if (entity.has("nick_name")) chapterList.setNickName(entity.getString("nick_name"));
				if (entity.has("user_headImage")) chapterList.setUserHeadImage(entity.getString("user_headImage"));
				if (entity.has("about_music")) chapterList.setAboutMusic(entity.getString("about_music"));
				if (entity.has("mp3_address")) chapterList.setMp3Address(entity.getString("mp3_address"));
				if (entity.has("times")) chapterList.setTimes(entity.getString("times"));
				if (entity.has("user_level")) chapterList.setUserLevel(entity.getInt("user_level"));
				
				lists.add(chapterList);
			}
		}
		if(conn != null) conn.disconnect();
		return lists;
	}

	/**
	 * 发起合唱
	 */
	public boolean createHeChang(int source_id, String x_name, String x_song_id) throws IOException, JSONException {
		// Stays false when the status is not 200, so false covers both a refused creation and a
		// failed request.
		boolean result = false;
		// x_name and x_song_id are URL-encoded and sent as concerned_id and rowNum; source_id is
		// an int and goes out as user_id without encoding.
		StringBuilder url = new StringBuilder()
		        .append("http://server.example/appServer/hechang/create.htm")
		        .append("?")
		        .append("user_id=").append(source_id).append("&")
		        .append("concerned_id=").append(URLEncoder.encode(x_name)).append("&")
		        .append("rowNum=").append(URLEncoder.encode(x_song_id));
		HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
		conn.setConnectTimeout(30 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {//网络通畅
			String json = AppUtils.readStream(conn.getInputStream());
			// The reply is read as an array whose first object holds "result"; an empty array, a
			// missing key, or a value that is neither a boolean nor the string true or false
			// throws JSONException.
			JSONArray array = new JSONArray(json);
			array.length();
			result = array.getJSONObject(0).getBoolean("result");
		}
		if(conn != null) conn.disconnect();
		return result;
	}

	/**
	 * 合唱曲目列表
	 */
	public List fetchFullList(int up_id, int firstRow, int rowNum) throws IOException, JSONException {
		// Returned empty on any non-200 status, as in the other list methods.
		List lists = new ArrayList();
		// up_id is sent under the name relation_id, e.g. relation_id=12&firstRow=0&rowNum=10.
		StringBuilder url = new StringBuilder()
		        .append("http://server.example/appServer/hechang/getHeChangFullList.htm")
		        .append("?")
		        .append("relation_id=").append(up_id).append("&")
		        .append("firstRow=").append(firstRow).append("&")
		        .append("rowNum=").append(rowNum);
		HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
		conn.setConnectTimeout(30 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {//网络通畅
			String json = AppUtils.readStream(conn.getInputStream());
			JSONArray array = new JSONArray(json);
			int N = array.length();
			for (int i = 0; i < N; i++) {
				JSONObject entity = array.getJSONObject(i);
				ChapterList chapterList = new ChapterList();
				// This mapping reads is_hechang, with_headImg and the partner ids on top of the
				// keys the other list methods copy.
				if (entity.has("music_address")) chapterList.setMusicAddress(entity.getString("music_address"));
				if (entity.has("num_comment")) chapterList.setNumComment(entity.getString("num_comment"));
				// with_user_id and with_id both feed setWithId; when an object has both, with_id
				// wins because its line runs later.
				if (entity.has("with_user_id")) chapterList.setWithId(entity.getInt("with_user_id"));
				if (entity.has("is_hechang")) chapterList.setIsHechang(entity.getString("is_hechang"));
				if (entity.has("nick_name")) chapterList.setNickName(entity.getString("nick_name"));
				if (entity.has("up_id")) chapterList.setUpId(entity.getInt("up_id"));
				if (entity.has("music_name")) chapterList.setMusicName(entity.getString("music_name"));
				if (entity.has("with_headImg")) chapterList.setWithHeadImg(entity.getString("with_headImg"));
				if (entity.has("lrc_address")) chapterList.setLrcAddress(entity.getString("lrc_address"));
				if (entity.has("hechang_num")) chapterList.setHechangNum(entity.getString("hechang_num"));
				if (entity.has("about_music")) chapterList.setAboutMusic(entity.getString("about_music"));
				if (entity.has("times")) chapterList.setTimes(entity.getString("times"));
				if (entity.has("with_id")) chapterList.setWithId(entity.getInt("with_id"));
				if (entity.has("user_id")) chapterList.setUserId(entity.getInt("user_id"));
				if (entity.has("flowers")) chapterList.setFlowers(entity.getString("flowers"));
				if (entity.has("user_headImage")) chapterList.setUserHeadImage(entity.getString("user_headImage"));
				if (entity.has("num_listen")) chapterList.setNumListen(entity.getString("num_listen"));
				if (entity.has("user_level")) chapterList.setUserLevel(entity.getInt("user_level"));
				
				lists.add(chapterList);
			}
		}
		// Reached only after a status check and any parsing have finished without an exception.
		if(conn != null) conn.disconnect();
		return lists;
	}

}
