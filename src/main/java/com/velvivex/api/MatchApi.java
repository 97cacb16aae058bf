/*
 * Wraps three GET endpoints of the match service. Each method builds a query string from its
 * arguments and opens an HttpURLConnection with a 30-second connect timeout. Only on status 200
 * does it read the body through AppUtils.readStream, parse it as a JSON array and copy fields onto
 * model objects. Methods share no state: each opens and disconnects its own connection. A non-200
 * status raises nothing; the caller gets an empty ProfileGroup, an empty list or an empty string.
 * A malformed body or a missing required element surfaces as JSONException.
 */
package com.velvivex.api;

import com.velvivex.model.ProfileGroup;
import com.velvivex.model.SongMetadata;
import com.velvivex.model.UserProfile3;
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
 * Holds no fields, so one instance can serve any number of calls; every method works only with
 * locals.
 */
public class MatchApi {
	/**
	 * Expects a body shaped [[match, ...], [user, ...]]. Element 0 is an array whose first object
	 * describes the match; element 1 is an optional user list. firstRow and rowNum are passed to
	 * the server unchanged.
	 */
	public ProfileGroup getMatchDetail(int id, int firstRow, int rowNum)
			throws IOException, JSONException {
		HttpURLConnection conn = null;
		ProfileGroup profileGroup = new ProfileGroup();
		String path = "http://api.musicapp.example/appServer/match/getMatchDetail.htm?id="
				+ id + "&firstRow=" + firstRow + "&rowNum=" + rowNum;

		URL url = new URL(path);
		conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(30000);
		// 默认就是GET提交
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {

			String json = AppUtils
					.readStream(conn.getInputStream());

			JSONArray jsonarr = new JSONArray(json);
			// Throws JSONException when the body is an empty array or element 0 is not a non-empty
			// array, so setProfile is never reached with a missing match.
			JSONObject json_match = jsonarr.getJSONArray(0).getJSONObject(0);

			// Match keys land in UserProfile3 setters whose names differ from the keys: "id" goes
			// to setRank, "create_time" to setNickname and "m_name" to setBirthday. Anything
			// reading this profile must use the same mapping. Every key is optional; an absent key
			// leaves its setter uncalled.
			UserProfile3 matchObj = new UserProfile3();
			if (json_match.has("id"))
				matchObj.setRank(json_match.getInt("id"));
			if (json_match.has("create_time"))
				matchObj.setNickname(json_match.getString("create_time"));
			if (json_match.has("m_rule"))
				matchObj.setGender(json_match.getString("m_rule"));
			if (json_match.has("m_name"))
				matchObj.setBirthday(json_match.getString("m_name"));
			if (json_match.has("m_img"))
				matchObj.setLocation(json_match.getString("m_img"));
			if (json_match.has("desc_url"))
				matchObj.setSignature(json_match.getString("desc_url"));
			if (json_match.has("m_des"))
				matchObj.setEmail(json_match.getString("m_des"));
			if (json_match.has("m_rule_method"))
				matchObj.setAvatar(json_match.getString("m_rule_method"));
			if (json_match.has("is_apply"))
				matchObj.setPhone(json_match.getString(("is_apply")));

			profileGroup.setProfile(matchObj);

			List<SongMetadata> smList = new ArrayList<SongMetadata>();
			// With a one-element response the friends list is still set, but empty, so callers
			// never see it unset after a 200.
			if (jsonarr.length() >= 2) {
				JSONArray jsonarr_user = jsonarr.getJSONArray(1);
				int len = jsonarr_user.length();
				for (int i = 0; i < len; i++) {
					// Each user object becomes one SongMetadata, again under mismatched setters
					// such as "music_name" to setDuration and "fans_num" to setGenre. "up_id" and
					// "user_id" are read with getInt, so a non-numeric value throws JSONException
					// and abandons the whole list.
					JSONObject jsonObject = jsonarr_user.getJSONObject(i);
					SongMetadata trendsObj = new SongMetadata();

					if (jsonObject.has("user_level"))
						trendsObj.setUserLevel(jsonObject.getString("user_level"));
					if (jsonObject.has("music_name"))
						trendsObj.setDuration(jsonObject
								.getString(("music_name")));
					if (jsonObject.has("upload_num"))
						trendsObj
								.setAlbum(jsonObject.getString(("upload_num")));
					if (jsonObject.has("tag"))
						trendsObj.setTag(jsonObject.getString(("tag")));
					if (jsonObject.has("up_id"))
						trendsObj.setIndex(jsonObject.getInt(("up_id")));
					if (jsonObject.has("introduce"))
						trendsObj.setIntroduce(jsonObject.getString(("introduce")));
					if (jsonObject.has("fans_num"))
						trendsObj.setGenre(jsonObject.getString(("fans_num")));
					if (jsonObject.has("city"))
						trendsObj.setCity(jsonObject.getString(("city")));
					if (jsonObject.has("nick_name"))
						trendsObj
								.setNickName(jsonObject.getString(("nick_name")));
					if (jsonObject.has("total_num"))
						trendsObj.setSubtitle(jsonObject
								.getString(("total_num")));
					if (jsonObject.has("user_id"))
						trendsObj.setUserId(jsonObject.getInt((("user_id"))));
					if (jsonObject.has("user_headImage"))
						trendsObj.setUserHeadImage(jsonObject
								.getString(("user_headImage")));
					if (jsonObject.has("flower_num"))
						trendsObj.setLyrics(jsonObject.getString("flower_num"));
					if (jsonObject.has("user_name"))
						trendsObj.setUserName(jsonObject.getString(("user_name")));
					if (jsonObject.has("attention_num"))
						trendsObj
								.setNote(jsonObject.getString("attention_num"));
					if (jsonObject.has("user_credits"))
						trendsObj.setUserCredits(jsonObject.getString("user_credits"));
					if (jsonObject.has("create_time"))
						trendsObj.setCreateTime(jsonObject.getString("create_time"));
					if (jsonObject.has("user_exp"))
						trendsObj.setUrl(jsonObject.getString("user_exp"));
					if (jsonObject.has("collect_num"))
						trendsObj.setArtist(jsonObject.getString("collect_num"));
					if (jsonObject.has("user_sex"))
						trendsObj.setUserSex(jsonObject.getString("user_sex"));
					if (jsonObject.has("score_avg"))
						trendsObj.setTitle3(jsonObject.getString("score_avg"));

					smList.add(trendsObj);
				}
			}

			// Runs only inside the 200 branch; after any other status the ProfileGroup has neither
			// profile nor friends set.
			profileGroup.setFriends(smList);
		}

		if (conn != null) {
			conn.disconnect();
		}

		return profileGroup;
	}

	/**
	 * Returns "true" or "false" from the server's result field, the server's error text when
	 * result is absent or null, and "" on a non-200 status. name, area and mobile pass through the
	 * single-argument URLEncoder.encode, which uses the platform default charset; the int
	 * parameters are appended as plain text.
	 */
	public String insertMatchUser(int user_id, int m_id, String name, int age,
			String area, String mobile) throws IOException, JSONException {
		HttpURLConnection conn = null;
		String result = "";
		String path = "http://api.musicapp.example/appServer/match/insertMatchUser.htm?user_id="
				+ user_id
				+ "&m_id="
				+ m_id
				+ "&name="
				+ URLEncoder.encode(name)
				+ "&age=" + age
				+ "&area="
				+ URLEncoder.encode(area)
				+ "&mobilephone=" + URLEncoder.encode(mobile);

		URL url = new URL(path);
		conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(30000);
		// 默认就是GET提交
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {

			String json = AppUtils
					.readStream(conn.getInputStream());

			JSONArray jsonarr = new JSONArray(json);

			JSONObject jsonObject = jsonarr.getJSONObject(0);
			// isNull is true for both a missing key and JSON null, and either case reads "error",
			// which must then be present or getString throws. Example: [{"result":"ok"}] yields
			// "false" and [{"result":"true"}] yields "true".
			if (jsonObject.isNull("result")) {
				result = jsonObject.getString("error").toString();
			} else
				result = "true".equals(jsonObject.getString("result")
						.toString()) ? "true" : "false";
		}

		if (conn != null) {
			conn.disconnect();
		}

		return result;
	}

	/**
	 * Returns a raw List of UserProfile3, one per element of the top-level array in server order.
	 * It uses the same key-to-setter mapping as getMatchDetail, except that is_apply is not read.
	 */
	public List getMatchList(int firstRow, int rowNum) throws IOException,
			JSONException {
		List profileList = new ArrayList();

		HttpURLConnection conn = null;
		String path = "http://api.musicapp.example/appServer/match/getMatchList.htm?firstRow="
				+ firstRow + "&rowNum=" + rowNum;

		URL url = new URL(path);
		conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(30000);
		// 默认就是GET提交
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			String json = AppUtils
					.readStream(conn.getInputStream());

			JSONArray jsonarr = new JSONArray(json);
			int len = jsonarr.length();
			for (int i = 0; i < len; i++) {
				JSONObject jsonObject = jsonarr.getJSONObject(i);
				UserProfile3 matchObj = new UserProfile3();

				if (jsonObject.has("id"))
					matchObj.setRank(jsonObject.getInt("id"));
				if (jsonObject.has("m_des"))
					matchObj.setEmail(jsonObject.getString("m_des"));
				if (jsonObject.has("create_time"))
					matchObj.setNickname(jsonObject.getString("create_time"));
				if (jsonObject.has("m_rule"))
					matchObj.setGender(jsonObject.getString("m_rule"));
				if (jsonObject.has("m_name"))
					matchObj.setBirthday(jsonObject.getString("m_name"));
				if (jsonObject.has("m_img"))
					matchObj.setLocation(jsonObject.getString("m_img"));
				if (jsonObject.has("desc_url"))
					matchObj.setSignature(jsonObject.getString("desc_url"));
				if (jsonObject.has("m_rule_method"))
					matchObj.setAvatar(jsonObject.getString("m_rule_method"));

				profileList.add(matchObj);
			}
		}

		if (conn != null) {
			conn.disconnect();
		}

		return profileList;
	}

}
