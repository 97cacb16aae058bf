/*
 * Fetches leaderboard data from an HTTP JSON server and turns it into model objects. Each method
 * opens a GET connection and, only on status 200, reads the whole body with AppUtils.readStream
 * and parses it as a JSON array. Only the keys that are present are copied into setters.
 * IOException and JSONException are passed on to the caller rather than caught. On a non-200
 * status the methods return an empty list, or a CategoryNode with nothing set.
 */
package com.velvivex.api;

import com.velvivex.model.CacheEntry;
import com.velvivex.model.CategoryNode;
import com.velvivex.model.LessonItem;
import com.velvivex.model.SongRecord;
import com.velvivex.model.UserDetail;
import com.velvivex.util.Logger;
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
 * 获取榜单的接口
 * 
 */
public class MusicListApi {

	/**
	 * 获取榜单数据，类型1、8、9、10返回歌曲榜，其余返回用户榜
	 * @param city 城市
	 * @throws IOException 
	 * @throws JSONException 
	 */
	public CategoryNode fetchMusicList(final String list_type,final int firstRow,final int rowNum,final int user_id,final String city) throws IOException, JSONException {
		// The node is returned even when the status is not 200; neither setUserList nor
		// setMusicList is then called on it.
		CategoryNode node = new CategoryNode();
		// The string parameters list_type and city are URL-encoded. firstRow, rowNum and user_id
		// are appended as decimal text.
		HttpURLConnection conn = (HttpURLConnection) new URL("http://api.example/appServer/list/getAllList.htm" +
				"?list_type=" + URLEncoder.encode(list_type) + "&firstRow=" + firstRow + "&rowNum=" + rowNum + "&user_id=" + user_id +"&city=" + URLEncoder.encode(city) ).openConnection();
		conn.setConnectTimeout(30 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			final String jsonData = AppUtils.readStream(conn.getInputStream());
			final JSONArray jsonArray = new JSONArray(jsonData);
			// The first array element holds the caller's own rank fields (myRank, myMusicName,
			// myMusicId) and the "allList" array of rows. An empty array makes getJSONObject(0)
			// throw JSONException to the caller.
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			if(jsonObject.has("myRank")){
				node.setMyRank(jsonObject.getString("myRank"));
			} 
			if(jsonObject.has("myMusicName")){
				node.setMyMusicName(jsonObject.getString("myMusicName"));
			}
			if(jsonObject.has("myMusicId")){
				node.setMyMusicId(jsonObject.getInt("myMusicId"));
			}
			// list_type chooses the row shape by exact string match. For "1", "8", "9" or "10",
			// the rows are songs mapped into UserDetail and stored with setMusicList. For any
			// other value, for example "2" or even "08", the rows are users mapped into CacheEntry
			// and stored with setUserList.
			if(!"1".equals(list_type) && !"8".equals(list_type) && !"9".equals(list_type) && !"10".equals(list_type)){
			// Unlike the per-row fields, "allList" is required: getJSONArray throws JSONException
			// if it is missing.
			JSONArray  allList = jsonObject.getJSONArray("allList");
			List<CacheEntry> cacheEntries = new ArrayList<CacheEntry>();
			for (int i = 0; i < allList.length(); i++) {
				final JSONObject tempObject = allList.getJSONObject(i);
				CacheEntry cacheEntry = new CacheEntry();
				if(tempObject.has("flower_num"))
					cacheEntry.setFlowerNum(tempObject.getString("flower_num"));
				if(tempObject.has("nick_name"))
					cacheEntry.setNickName(tempObject.getString("nick_name"));
				if(tempObject.has("user_level"))
					cacheEntry.setUserLevel(tempObject.getString("user_level"));
				if(tempObject.has("user_name"))
					cacheEntry.setUserName(tempObject.getString("user_name"));
				if(tempObject.has("upload_num"))
					cacheEntry.setUploadNum(tempObject.getString("upload_num"));
				if(tempObject.has("user_credits"))
					cacheEntry.setUserCredits(tempObject.getString("user_credits"));
				// user_id is the only field read as an int in the user branch; the counts and
				// levels are kept as strings.
				if(tempObject.has("user_id"))
					cacheEntry.setUserId(tempObject.getInt("user_id"));
				if(tempObject.has("introduce"))
					cacheEntry.setIntroduce((tempObject.getString("introduce")));
				if(tempObject.has("user_exp"))
					cacheEntry.setUserExp(tempObject.getString("user_exp"));
				if(tempObject.has("user_sex"))
					cacheEntry.setUserSex(tempObject.getString("user_sex"));
				if(tempObject.has("fans_num"))
					cacheEntry.setFansNum(tempObject.getString("fans_num"));
				if(tempObject.has("user_headImage"))
					cacheEntry.setUserHeadImage(tempObject.getString("user_headImage"));
				if(tempObject.has("rank"))
					cacheEntry.setRank(tempObject.getString("rank"));
				cacheEntries.add(cacheEntry);
			}
			node.setUserList(cacheEntries);
			} else {
				// Logs list_type under the tag "getAllList" before it parses the song rows.
				Logger.error("getAllList", list_type+"");
				JSONArray  allList = jsonObject.getJSONArray("allList");
				List<UserDetail> userDetails = new ArrayList<UserDetail>();
				for(int i = 0; i < allList.length(); i++) {
					final JSONObject tempObject = allList.getJSONObject(i);
					UserDetail userDetail = new UserDetail();
					// In the song branch user_level is read as an int, while the user branch keeps
					// the same key as a string.
					if(tempObject.has("user_level"))
						userDetail.setUserLevel(tempObject.getInt("user_level"));
					if(tempObject.has("music_address"))
						userDetail.setMusicAddress(tempObject.getString("music_address"));
					if(tempObject.has("num_comment"))
						userDetail.setNumComment(tempObject.getString("num_comment"));
					if(tempObject.has("is_hechang"))
						userDetail.setIsHechang(tempObject.getString("is_hechang"));
					if(tempObject.has("nick_name"))
						userDetail.setNickName(tempObject.getString("nick_name"));
					if(tempObject.has("up_id"))
						userDetail.setUpId(tempObject.getInt("up_id"));
					if(tempObject.has("music_name"))
						userDetail.setMusicName(tempObject.getString("music_name"));
					if(tempObject.has("lrc_address"))
						userDetail.setLrcAddress(tempObject.getString("lrc_address"));
					if(tempObject.has("hechang_num"))
						userDetail.setHechangNum(tempObject.getString("hechang_num"));
					if(tempObject.has("about_music"))
						userDetail.setAboutMusic((tempObject.getString("about_music")));
					if(tempObject.has("times"))
						userDetail.setTimes(tempObject.getString("times"));
					if(tempObject.has("user_id"))
						userDetail.setUserId(tempObject.getInt("user_id"));
					if(tempObject.has("user_sex"))
						userDetail.setUserSex(tempObject.getString("user_sex"));
					if(tempObject.has("flowers"))
						userDetail.setFlowers(tempObject.getString("flowers"));
					if(tempObject.has("user_headImage"))
						userDetail.setUserHeadImage(tempObject.getString("user_headImage"));
					if(tempObject.has("num_listen"))
						userDetail.setNumListen((tempObject.getString("num_listen")));
					// Each song row can also carry its own myMusicName, myRank and myMusicId,
					// which are copied onto that UserDetail in addition to the node-level values
					// read above.
					if(tempObject.has("myMusicName")){
						userDetail.setMyMusicName(tempObject.getString("myMusicName"));
					}
					if(tempObject.has("flowers")){
						userDetail.setFlowers(tempObject.getString("flowers"));
					}
					if(tempObject.has("myRank")){
						userDetail.setMyRank(tempObject.getString("myRank"));
					} 
					if(tempObject.has("myMusicId")){
						userDetail.setMyMusicId(tempObject.getInt("myMusicId"));
					}
					if(tempObject.has("rank")){
						userDetail.setRank(tempObject.getString("rank"));
					}
					userDetails.add(userDetail);
				}
				node.setMusicList(userDetails);
			}
		}
		// This line is reached only when nothing above threw. It disconnects after the body has
		// been read or skipped.
		if (conn != null) {
			conn.disconnect();
		}
		return node;
	}
	
	/**
	 * 获取当前用户榜单排名
	 */
	public List<SongRecord> fetchMyListRanks(int user_id) throws IOException, JSONException { 
		// Each array element describes one leaderboard that the user appears in: its list_name,
		// its list_type and the user's rank and stats there.
		List<SongRecord> ranks = new ArrayList<SongRecord>();
		HttpURLConnection conn = (HttpURLConnection) new URL("http://api.example/appServer/list/getMyAllListRank.htm" +
				"?user_id=" + user_id).openConnection();
		conn.setConnectTimeout(30 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			final String jsonData = AppUtils.readStream(conn.getInputStream());
			final JSONArray jsonArray = new JSONArray(jsonData);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				SongRecord record = new SongRecord();
				if(jsonObject.has("list_name"))
					record.setListName(jsonObject.getString("list_name"));
				if(jsonObject.has("list_type"))
					record.setListType(jsonObject.getInt("list_type"));
				if(jsonObject.has("myRank"))
					record.setMyRank(jsonObject.getString("myRank"));
				if(jsonObject.has("myMusicName"))
					record.setMyMusicName(jsonObject.getString("myMusicName"));
				if(jsonObject.has("myMusicId"))
					record.setMyMusicId(jsonObject.getInt("myMusicId"));
				if(jsonObject.has("fans_num"))
					record.setFansNum(jsonObject.getString("fans_num"));
				if(jsonObject.has("listen_num"))
					record.setListenNum(jsonObject.getString("listen_num"));
				if(jsonObject.has("user_level"))
					record.setUserLevel(jsonObject.getString("user_level"));
				if(jsonObject.has("user_exp"))
					record.setUserExp(jsonObject.getString("user_exp"));
				if(jsonObject.has("user_credits"))
					record.setUserCredits(jsonObject.getString("user_credits"));
				ranks.add(record);
			}
		}
		if (conn != null) {
			conn.disconnect();
		}
		return ranks;
	}
	
	/**
	 * 获取榜单类型列表
	 * @throws IOException 
	 * @throws JSONException 
	 */
	public List<LessonItem> fetchListTypes(final String city) throws IOException, JSONException {
		// Returns the available leaderboard types for a city, one LessonItem per array element, in
		// the order the server sends them.
		List<LessonItem> list = new ArrayList<LessonItem>();
		HttpURLConnection conn = (HttpURLConnection) new URL("http://api.example/appServer/list/listType.htm" +
				"?city=" + URLEncoder.encode(city)).openConnection();
		conn.setConnectTimeout(30 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			final String jsonData = AppUtils.readStream(conn.getInputStream());
			final JSONArray jsonArray = new JSONArray(jsonData);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				LessonItem item = new LessonItem();
				if(jsonObject.has("id"))
					item.setId(jsonObject.getInt("id"));
				if(jsonObject.has("list_name"))
					item.setListName((jsonObject.getString("list_name")));
				// create_time is kept as a string here, unlike the long used for sounds.
				if(jsonObject.has("create_time"))
					item.setCreateTime(jsonObject.getString("create_time"));
				if(jsonObject.has("nick_name"))
					item.setNickName(jsonObject.getString("nick_name"));
				if(jsonObject.has("level"))
					item.setLevel(jsonObject.getString("level"));
				if(jsonObject.has("user_headImage"))
					item.setUserHeadImage(jsonObject.getString("user_headImage"));
				// An empty-string user_id is stored as 0 so that getInt does not throw on it. For
				// example, "user_id":"" gives 0 and "user_id":12 gives 12, while a missing key
				// leaves LessonItem's default.
				if(jsonObject.has("user_id")){
					if("".equals(jsonObject.getString("user_id"))){
						item.setUserId(0);
					} else {
						item.setUserId(jsonObject.getInt("user_id"));
					}
				}
				list.add(item);
			}
		}
		if (conn != null) {
			conn.disconnect();
		}
		return list;
	}
}
