/*
 * Wraps the app server's HTTP GET endpoints for flowers, comments, private and system messages,
 * notices, ratings and trend counters. Every public method builds its query URL by string
 * concatenation and opens its own HttpURLConnection. Only on status 200 does it read the body
 * through AppUtils.readStream and parse it as a JSON array, mapping the objects onto model beans,
 * a count array or a status string. The methods share no state and need no call order, and each
 * disconnects its own connection. Most let IOException and JSONException reach the caller, while
 * sendMsg and sendMsgReturnTime turn failures into an empty string, and getPrivateMsgByOne also
 * writes every message it returns into ChatStore.
 */
package com.velvivex.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.velvivex.db.ChatStore;
import com.velvivex.model.AuthorCard;
import com.velvivex.model.ChapterList;
import com.velvivex.model.ChatMessage;
import com.velvivex.model.ExtraMetaItem;
import com.velvivex.model.ItemAttribute;
import com.velvivex.model.MusicEntry;
import com.velvivex.model.UserProfile;
import com.velvivex.util.Logger;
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
 * Declares no fields, so each result depends only on the arguments and the server reply. Any
 * non-200 status gives the method's empty default (an empty string, false, an empty list, a zeroed
 * array or a blank bean) without reading the body.
 */
public class ServerApi {
	/**
	 * Returns an empty string when the status is not 200. Otherwise it returns the first object's
	 * "result" value, but "error" is read second and so replaces it when both keys are present.
	 * For example, [{"result":"true","error":"limit"}] yields "limit".
	 */
	public String giveFlower(int wxcId, int userId) throws IOException,
			JSONException {
		String resultStr = "";
		// The int ids go into the query unencoded, and wxcId is sent under the name up_id.
		URL url = new URL(
				"http://api.example/appServer/trends/giveFlower.htm?up_id="
						+ wxcId + "&user_id=" + userId);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(30000);
		conn.setRequestMethod("GET");
		// The request is actually sent here. Setting the timeout and method must happen before
		// this call, because they cannot be changed once the connection is open.
		int code = conn.getResponseCode();
		if (code == 200) {
			InputStream inputStream = conn.getInputStream();// 取得输入流，并使用Reader读取
			String result = AppUtils.readStream(inputStream);
			// 判断结果
			JSONArray jsonArray = new JSONArray(result);
			// Only the first array element is examined. An empty array makes getJSONObject throw
			// JSONException.
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			if (jsonObject.has("result")) {
				resultStr = jsonObject.getString("result").toString();
			}
			if (jsonObject.has("error")) {
				resultStr = jsonObject.getString("error").toString();
			}
			if ("true".equals(resultStr)) {
				resultStr = "true";
			}
		}
		if (conn != null) {
			conn.disconnect();
		}

		return resultStr;
	}

	/**
	 * 发送评论
	 * 
	 * @param wxcId
	 * @param userId
	 * @param commentUserId
	 * @param msg
	 * @throws IOException
	 * @throws JSONException
	 */
	public boolean sendComment(int wxcId, int userId, int commentUserId,
			String msg) throws IOException, JSONException {
		// Stays false unless the first reply object's "result" is exactly the string "true". Any
		// other value, including "1", counts as failure.
		boolean result = false;
		// Uses the same endpoint as sendCommentReply, but sends reply_user_id, reply_comment_id
		// and is_reply as empty values, so the request posts a top-level comment. msg is
		// form-encoded with the platform default charset, so a space becomes "+".
		String url = "http://api.example/appServer/trends/sendComment.htm?"
				+ "up_id="
				+ wxcId
				+ "&user_id="
				+ userId
				+ "&comment_user_id="
				+ commentUserId
				+ "&msg="
				+ URLEncoder.encode(msg)
				+ "&reply_user_id="
				+ ""
				+ "&reply_comment_id=" + "" + "&is_reply=" + "";
		// Logs the whole request URL, including the encoded comment text.
		Logger.error("sendComment url--", "" + url);
		URL netUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) netUrl.openConnection();
		conn.setConnectTimeout(30000);
		conn.setRequestMethod("GET");
		int code = conn.getResponseCode();
		String resultStr = "";
		if (code == 200) {
			InputStream inputStream = conn.getInputStream();// 取得输入流，并使用Reader读取
			String response = AppUtils.readStream(inputStream);
			// 判断结果
			JSONArray jsonArray = new JSONArray(response);
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			// Unlike giveFlower, there is no has() check here, so a reply without "result" throws
			// JSONException instead of returning false.
			resultStr = jsonObject.getString("result").toString();
			if ("true".equals(resultStr)) {
				result = true;
			}
		}
		if (conn != null) {
			conn.disconnect();
		}
		return result;
	}

	/**
	 * 回复评论
	 * 
	 * @param wxcId
	 * @param userId
	 * @param commentUserId
	 * @param msg
	 * @param replyUserId
	 *            回复针对谁的
	 * @param replyCommentId
	 *            针对具体哪条评论
	 * @param isReply
	 *            未使用，请求中固定为"T"
	 */
	public boolean sendCommentReply(int wxcId, int userId, int commentUserId,
			String msg, int replyUserId, int replyCommentId, String isReply)
			throws IOException, JSONException {
		// Sends to the same endpoint as sendComment, filling in the reply target fields.
		boolean result = false;
		// is_reply is always sent as the encoded literal "T". The isReply argument never reaches
		// the request.
		String url = "http://api.example/appServer/trends/sendComment.htm?"
				+ "up_id="
				+ wxcId
				+ "&user_id="
				+ userId
				+ "&comment_user_id="
				+ commentUserId
				+ "&msg="
				+ URLEncoder.encode(msg)
				+ "&reply_user_id="
				+ replyUserId
				+ "&reply_comment_id="
				+ replyCommentId
				+ "&is_reply="
				+ URLEncoder.encode("T");
		URL netUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) netUrl.openConnection();
		conn.setConnectTimeout(30000);
		conn.setRequestMethod("GET");
		int code = conn.getResponseCode();
		String resultStr = "";
		if (code == 200) {
			InputStream inputStream = conn.getInputStream();// 取得输入流，并使用Reader读取
			String response = AppUtils.readStream(inputStream);
			// 判断结果
			JSONArray jsonArray = new JSONArray(response);
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			resultStr = jsonObject.getString("result").toString();
			if ("true".equals(resultStr)) {
				result = true;
			}
		}
		if (conn != null) {
			conn.disconnect();
		}
		return result;
	}

	/**
	 * 发私信，出错时返回空字符串
	 * 
	 * @param fromId
	 * @param toId
	 * @param msg
	 *            消息
	 * @param msgType
	 *            消息类型
	 * @param contentType
	 *            内容类型
	 * @throws IOException
	 */
	public String sendMsg(int fromId, String toId, String msg, int msgType,
			int contentType, String wxcVersion, String wxcType,
			String mobileModel, String mobileSystem) throws IOException {
		// The result is "true" or "false" when the reply carries "result", and the "error" text
		// when it does not. Any exception inside the try turns into an empty string. URL
		// construction and openConnection sit outside the try, so their IOException still reaches
		// the caller.
		String result = "";
		URL url = new URL(
				"http://api.example/appServer/trends/sendMsg.htm?user_id="
						+ fromId + "&to_id=" + URLEncoder.encode(toId) + "&msg="
						+ URLEncoder.encode(msg) + "&msgType=" + msgType
						+ "&content_type=" + contentType + "&wxc_version="
						+ URLEncoder.encode(wxcVersion) + "&wxc_type="
						+ URLEncoder.encode(wxcType) + "&mobile_model="
						+ URLEncoder.encode(mobileModel) + "&mobile_system="
						+ URLEncoder.encode(mobileSystem));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			// A 5-second connect timeout, shorter than the 30 seconds used by most methods here.
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			int code = conn.getResponseCode();
			if (code == 200) {
				InputStream inputStream = conn.getInputStream();// 取得输入流，并使用Reader读取
				result = AppUtils.readStream(inputStream);

				// An empty body returns early. The finally block still disconnects.
				if (result == null || "".equals(result)) {
					return "";
				} else {
					try {
						// 判断结果
						JSONArray jsonArray = new JSONArray(result);
						JSONObject jsonObject = jsonArray.getJSONObject(0);
						// isNull is true both for a missing key and for a JSON null. If "error" is
						// then missing too, getString throws, and the inner catch sets the result
						// to "".
						if (jsonObject.isNull("result")) {
							result = jsonObject.getString("error").toString();

						} else {
							result = jsonObject.getString("result").toString();
							// Normalises every value other than "true" to "false". For example,
							// [{"result":"ok"}] yields "false".
							if ("true".equals(result)) {
								result = "true";
							} else {
								result = "false";
							}
						}
					} catch (Exception e) {
						result = "";
					}
				}
			}
		} catch (Exception e) {
			result = "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		return result;
	}

	/**
	 * 获取鲜花感谢榜
	 * 
	 * @param wxcId
	 *            唱片ID
	 * @param firstRow
	 *            起始行
	 * @param rowNum
	 *            要取的行数
	 * @throws IOException
	 * @throws JSONException
	 */
	public List getFlowerLogList(int wxcId, int firstRow, int rowNum)
			throws IOException, JSONException {
		// Returns ExtraMetaItem beans in reply order, or an empty list on a non-200 status.
		ArrayList<ExtraMetaItem> resultList = new ArrayList<ExtraMetaItem>();
		// firstRow and rowNum page through the server list. The trailing empty string adds nothing
		// to the URL.
		String url = "http://api.example/appServer/trends/getFlowerLogList.htm?"
				+ "up_id="
				+ wxcId
				+ "&firstRow="
				+ firstRow
				+ "&rowNum="
				+ rowNum
				+ "";

		URL netUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) netUrl.openConnection();
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");
		int code = conn.getResponseCode();
		if (code == 200) {
			InputStream inputStream = conn.getInputStream();// 取得输入流，并使用Reader读取
			String result = AppUtils.readStream(inputStream);
			// 判断结果
			JSONArray jsonArray = new JSONArray(result);
			int len = jsonArray.length();
			// Every key read below is required. One missing key throws JSONException, and the
			// items already parsed are discarded with the list.
			for (int i = 0; i < len; i++) {
				ExtraMetaItem emi = new ExtraMetaItem();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				emi.setNickName((jsonObject.getString("nick_name")));// 歌手昵称
				emi.setUserLevel((jsonObject.getString("user_level")));// 歌手等级
				// Several reply fields are stored in generically named setters: give_flowers goes
				// to mode, times to label, use_shop_id to offset and type to length. Consumers
				// must read them back through those getters.
				emi.setMode(jsonObject.getInt("give_flowers"));// 送花数
				emi.setLabel((jsonObject.getString("times")));// 时间
				emi.setOffset(jsonObject.getInt("use_shop_id"));// 商店Id
				emi.setUserId(jsonObject.getInt("user_id"));// 歌手id
				emi.setLength(jsonObject.getInt("type"));// 类型
				emi.setNote((jsonObject.getString("msg")));// 留言
				emi.setHeadImage(jsonObject.getString("user_headImage"));// 歌手头像
				resultList.add(emi);
			}
		}

		if (conn != null) {
			conn.disconnect();
		}

		return resultList;
	}

	/**
	 * 获取应用推荐
	 * 
	 * @param firstRow
	 * @param rowNum
	 * @param ids
	 * @throws IOException
	 * @throws JSONException
	 */
	public List getAppRecommendList(int firstRow, int rowNum, String ids)
			throws IOException, JSONException {
		// Returns ItemAttribute beans, one per app entry.
		ArrayList<ItemAttribute> resultList = new ArrayList<ItemAttribute>();
		// ids is appended without URL encoding, so the caller has to pass text that is already
		// valid in a query string.
		String url = "http://api.example/appServer/apprecommend/getAppRecommendList.htm?firstRow="
				+ firstRow + "&rowNum=" + rowNum + "&ids=" + ids;
		URL netUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) netUrl.openConnection();
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");
		int code = conn.getResponseCode();
		if (code == 200) {
			InputStream inputStream = conn.getInputStream();// 取得输入流，并使用Reader读取
			String result = AppUtils.readStream(inputStream);

			// 判断结果
			JSONArray jsonArray = new JSONArray(result);
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				ItemAttribute ita = new ItemAttribute();
				// Maps id to name, app_image to code, app_des to type, app_link to description,
				// app_name to unit and type_name to extra. All six keys are required.
				ita.setName(jsonObject.getString("id"));
				ita.setCode(jsonObject.getString("app_image"));
				ita.setType(jsonObject.getString("app_des"));
				ita.setDescription(jsonObject.getString("app_link"));
				ita.setUnit(jsonObject.getString("app_name"));
				ita.setExtra(jsonObject.getString("type_name"));
				resultList.add(ita);
			}
		}

		if (conn != null) {
			conn.disconnect();
		}
		return resultList;
	}

	/**
	 * 获取唱片动态
	 * 
	 * @param userId
	 *            用户Id
	 * @param beginTime
	 * @param firstRow
	 * @param rowNum
	 * @throws IOException
	 * @throws JSONException
	 */
	public List getMusicInfo(int userId, String beginTime, int firstRow,
			int rowNum) throws IOException, JSONException {
		// Returns ChapterList beans, one per uploaded recording, in reply order.
		ArrayList<ChapterList> resultList = new ArrayList<ChapterList>();
		String url = "http://api.example/appServer/trends/getMusicInfo.htm?"
				+ "user_id="
				+ userId
				+ "&beginTime="
				+ URLEncoder.encode(beginTime)
				+ "&firstRow=" + firstRow + "&rowNum=" + rowNum;
		URL netUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) netUrl.openConnection();
		conn.setConnectTimeout(30000);
		conn.setRequestMethod("GET");
		int code = conn.getResponseCode();
		if (code == 200) {
			InputStream inputStream = conn.getInputStream();// 取得输入流，并使用Reader读取
			String result = AppUtils.readStream(inputStream);
			// 判断结果
			JSONArray jsonArray = new JSONArray(result);
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				ChapterList chapter = new ChapterList();
				chapter.setUserId(jsonObject.getInt("user_id"));// 用户id
				// lrc_address is optional and defaults to an empty string, whereas the fields
				// after it are required and throw when missing.
				if (jsonObject.has("lrc_address")) {
					chapter.setLrcAddress(jsonObject.getString("lrc_address"));// 歌词
				} else {
					chapter.setLrcAddress("");// 歌词
				}
				chapter.setUserLevel(jsonObject.getInt("user_level"));// 用户等级
				chapter.setNickName(jsonObject.getString("nick_name"));// 昵称
				chapter.setNumComment(jsonObject.getString("num_comment"));// 评论数
				chapter.setMusicName(jsonObject.getString("music_name"));// 音乐名称
				chapter.setMusicAddress(jsonObject.getString("music_address"));// 音乐地址
				chapter.setMusicImageAddress(jsonObject
						.getString("music_image_address"));// 音乐图片地址
				chapter.setTimes(jsonObject.getString("times"));// 发时间
				chapter.setHeadImage(jsonObject.getString("user_headImage"));// 歌手头像地址
				chapter.setFlowers(jsonObject.getString("flowers"));// 鲜花
				chapter.setUpId(jsonObject.getInt("up_id"));// 上传展示id
				chapter.setNumListen(jsonObject.getString("num_listen"));// 听唱人数
				// is_hechang is kept as a string in the name field, and only when it is present.
				if (jsonObject.has("is_hechang")) {
					chapter.setName(jsonObject.getString("is_hechang"));// 是否合唱
				}
				// with_id is parsed into the length field, and an empty string stores -1. A
				// non-numeric value throws NumberFormatException, which is unchecked and reaches
				// the caller.
				if (jsonObject.has("with_id")) {
					if (!"".equals(jsonObject.getString("with_id"))) {
						chapter.setLength(Integer.valueOf(jsonObject
								.getString("with_id")).intValue());// 合唱用户id
					} else {
						chapter.setLength(-1);
					}
				}
				if (jsonObject.has("with_headImg")) {
					chapter.setImagePath(jsonObject
							.getString("with_headImg"));// 合唱用户头像
				}
				// with_user_id is handled after with_id and writes the same field, so it wins when
				// both are present. For example, with_id "12" and with_user_id "" leave length at
				// -1. When neither key exists, length keeps the bean's default.
				if (jsonObject.has("with_user_id")) {
					if (!"".equals(jsonObject.getString("with_user_id"))) {
						chapter.setLength(Integer.valueOf(jsonObject
								.getString("with_user_id")).intValue());// 合唱用户id
					} else {
						chapter.setLength(-1);
					}
				}
				if (jsonObject.has("hechang_num")) {
					// The chorus count hechang_num is stored as a string in the sourceUrl field.
					chapter.setSourceUrl(jsonObject
							.getString("hechang_num"));// 合唱数
				}
				if (jsonObject.has("about_music")) {
					chapter.setAboutMusic(jsonObject.getString("about_music"));
				}
				resultList.add(chapter);
			}
		}
		if (conn != null) {
			conn.disconnect();
		}
		return resultList;
	}

	/**
	 * 获取通知和@我信息
	 * 
	 * @param userId
	 * @param messageType
	 * @param beginTime
	 * @param firstRow
	 * @param rowNum
	 * @throws IOException
	 * @throws JSONException
	 */
	public List getNoticeList(int userId, String messageType, String beginTime,
			int firstRow, int rowNum) throws IOException, JSONException {
		// Returns MusicEntry beans for notices and mentions. messageType and beginTime are
		// URL-encoded, which lets a timestamp containing spaces or colons pass through.
		ArrayList<MusicEntry> resultList = new ArrayList<MusicEntry>();
		String url = "http://api.example/appServer/trends/getNoticeList.htm?"
				+ "user_id="
				+ userId
				+ "&message_type="
				+ URLEncoder.encode(messageType)
				+ "&beginTime="
				+ URLEncoder.encode(beginTime)
				+ "&firstRow=" + firstRow + "&rowNum=" + rowNum;
		URL netUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) netUrl.openConnection();
		conn.setConnectTimeout(30000);
		conn.setRequestMethod("GET");
		int code = conn.getResponseCode();
		if (code == 200) {
			InputStream inputStream = conn.getInputStream();// 取得输入流，并使用Reader读取
			String result = AppUtils.readStream(inputStream);
			// 判断结果
			JSONArray jsonArray = new JSONArray(result);
			int len = jsonArray.length();

			for (int i = 0; i < len; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				MusicEntry me = new MusicEntry();
				// Every key in this loop is optional. A missing key leaves the bean's default.
				// Fields map as message_info to rawData, user_level to subtype, use_shop_id to
				// status, times to remark and content_type to level.
				if (jsonObject.has("message_info")) {
					me.setRawData(jsonObject.getString("message_info"));// 通知内容
				}
				if (jsonObject.has("user_level")) {
					me.setSubtype(jsonObject.getInt("user_level"));// 等级
				}
				if (jsonObject.has("use_shop_id")) {
					me.setStatus(jsonObject.getInt("use_shop_id"));
				}
				if (jsonObject.has("times")) {
					me.setRemark(jsonObject.getString("times"));// 发布时间
				}
				if (jsonObject.has("content_type")) {
					me.setLevel(jsonObject.getInt("content_type"));// 内容类型
				}
				if (jsonObject.has("message_type")) {
					me.setKind(jsonObject.getInt("message_type"));
				}
				if (jsonObject.has("times")) {
					me.setRemark(jsonObject.getString("times"));// 发布时间
				}
				// type is copied from kind, so both hold message_type. If that key is missing,
				// type receives whatever default kind had.
				me.setType(me.getKind());
				resultList.add(me);
			}
		}
		if (conn != null) {
			conn.disconnect();
		}
		return resultList;
	}

	/**
	 * 获取通知分组
	 * 
	 * @param userId
	 * @param timeTongzhi
	 * @param timeGuanzhu
	 * @param timeHechang
	 * @param timeFlower
	 * @throws IOException
	 * @throws JSONException
	 */
	public List getNoticeGroupList(int userId, String timeTongzhi,
			String timeGuanzhu, String timeHechang, String timeFlower)
			throws IOException, JSONException {
		// Returns one MusicEntry per notice group that has a nick_name. The four time parameters
		// are sent separately, so each group is counted from its own last-read time.
		ArrayList<MusicEntry> result = new ArrayList<MusicEntry>();
		String url = "http://api.example/appServer/trends/getNoticeGroupList.htm?"
				+ "user_id="
				+ userId
				+ "&time_tongzhi="
				+ URLEncoder.encode(timeTongzhi)
				+ "&time_guanzhu="
				+ URLEncoder.encode(timeGuanzhu)
				+ "&time_hechang="
				+ URLEncoder.encode(timeHechang)
				+ "&time_flower=" + URLEncoder.encode(timeFlower);
		URL netUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) netUrl.openConnection();
		conn.setConnectTimeout(30000);
		conn.setRequestMethod("GET");
		int code = conn.getResponseCode();
		if (code == 200) {
			InputStream inputStream = conn.getInputStream();// 取得输入流，并使用Reader读取
			String resultStr = AppUtils.readStream(inputStream);

			// 判断结果
			JSONArray jsonArray = new JSONArray(resultStr);
			int len = jsonArray.length();

			for (int i = 0; i < len; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				MusicEntry me = new MusicEntry();
				// Objects without nick_name are skipped entirely, so the list can be shorter than
				// the reply array.
				if (jsonObject.has("nick_name")) {
					me.setExtraText(jsonObject.getString("nick_name"));

					if (jsonObject.has("message_info")) {
						me.setRawData(jsonObject.getString("message_info"));// 消息内容
					}
					if (jsonObject.has("create_time")) {
						// create_time is stored in cover, user_id in duration and user_headImage
						// in name.
						me.setCover(jsonObject.getString("create_time"));// 时间createTime
					}
					if (jsonObject.has("user_id")) {
						me.setDuration(jsonObject.getInt("user_id"));// 号码userId
					}
					if (jsonObject.has("user_headImage")) {
						me.setName(jsonObject.getString("user_headImage"));// 头像
					}
					// Each count key sets type and kind to its own code: 1 for tongzhi, 3 for
					// guanzhu, 5 for hechang and 9 for flower. Because they are checked in that
					// order, the last present key decides the code. For example, an object with
					// both nums_guanzhu and nums_flower ends with type 9, yet rateThree and
					// rateNine are both filled.
					if (jsonObject.has("nums_tongzhi")) {
						me.setType(1);
						me.setKind(1);
						me.setRateOne(jsonObject.getInt("nums_tongzhi"));// 数目
					}
					if (jsonObject.has("nums_guanzhu")) {
						me.setType(3);
						me.setKind(3);
						me.setRateThree(jsonObject.getInt("nums_guanzhu"));// 数目
					}
					if (jsonObject.has("nums_hechang")) {
						me.setType(5);
						me.setKind(5);
						me.setRateFive(jsonObject.getInt("nums_hechang"));// 数目
					}
					if (jsonObject.has("nums_flower")) {
						me.setType(9);
						me.setKind(9);
						me.setRateNine(jsonObject.getInt("nums_flower"));// 数目
					}
					result.add(me);
				}
			}
		}
		if (conn != null) {
			conn.disconnect();
		}
		return result;
	}

	/**
	 * 获取与某人的私信，并存入本地库
	 * 
	 * @param context
	 * @param userId
	 *            当前用户id
	 * @param toId
	 *            对方id
	 * @param firstRow
	 * @param rowNum
	 * @param beginTime
	 *            时间
	 * @throws IOException
	 * @throws JSONException
	 */
	public List getPrivateMsgByOne(Context context, int userId, int toId,
			int firstRow, int rowNum, String beginTime) throws IOException,
			JSONException {
		// Returns the conversation's ChatMessage beans, possibly with synthetic report entries
		// between them. Every kept message is also written to ChatStore as a side effect.
		ArrayList<ChatMessage> result = new ArrayList<ChatMessage>();
		// The other party's toId is sent under the name from_id, and the current userId under
		// user_id.
		String url = "http://api.example/appServer/trends/getPrivateMsgByOne.htm?user_id="
				+ userId
				+ "&from_id="
				+ toId
				+ "&firstRow="
				+ firstRow
				+ "&rowNum=" + rowNum + "&beginTime=" + URLEncoder.encode(beginTime);
		URL netUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) netUrl.openConnection();
		conn.setConnectTimeout(30000);
		conn.setRequestMethod("GET");
		int code = conn.getResponseCode();
		if (code == 200) {
			InputStream inputStream = conn.getInputStream();// 取得输入流，并使用Reader读取
			String resultStr = AppUtils.readStream(inputStream);

			// 判断结果
			JSONArray jsonArray = new JSONArray(resultStr);
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// 有开始时间时跳过自己发出的消息
				if (jsonObject.has("from_id")) {
					if (!TextUtils.isEmpty(beginTime)
							&& jsonObject.getInt("from_id") == userId) {
						continue;
					}
				}
				ChatMessage chatMessage = new ChatMessage();
				chatMessage.setMessageId(jsonObject.getInt("m_id"));// id
				chatMessage.setMessageInfo(jsonObject.getString("message_info"));// 消息内容
				chatMessage.setFromId(jsonObject.getInt("from_id"));// 发者id
				chatMessage.setTimes(jsonObject.getString("times"));// 发时间
				chatMessage.setUserId(jsonObject.getInt("user_id"));// 接收id
				chatMessage.setIsRead(jsonObject.getInt("is_read"));// 是否已读
				chatMessage.setHeadImage(jsonObject.getString("user_headImage"));// 头像
				chatMessage.setNickName(jsonObject.getString("nick_name"));// 昵称
				chatMessage.setMessageType(jsonObject.getInt("message_type"));// 消息类型
				chatMessage.setContentType(jsonObject.getInt("content_type"));

				// peerId is always the other participant. With userId 7, a message from 7 to 9
				// gets peer 9, and a message from 9 to 7 also gets peer 9.
				chatMessage
						.setPeerId(chatMessage.getFromId() == userId ? chatMessage.getUserId()
								: chatMessage.getFromId());

				// 需要同步时，在本地库留一份转让记录
				if (ChatStore.getInstance(context).needsSync(
						chatMessage.getChatType(), 0, chatMessage.getPeerId())) {
					ChatMessage report = new ChatMessage();
					report.setTime(chatMessage.getChatType());
					report.setPeerId(chatMessage.getPeerId());// 转让人
					report.setContentType(100); // 转让消息指令
					ChatStore.getInstance(context).insertMessage(
							report.getPeerId(), false, chatMessage.getChatType(), true);
					result.add(report);
				}

				// 消息入库
				ChatStore.getInstance(context).saveMessage(chatMessage,
						true);
				result.add(chatMessage);
			}

		}
		if (conn != null) {
			conn.disconnect();
		}
		return result;
	}

	/**
	 * 根据beginTime获取系统消息
	 * 
	 * @param beginTime
	 *            时间
	 * @param firstRow
	 * @param rowNum
	 * @param userId
	 *            用户id
	 * @throws IOException
	 * @throws JSONException
	 */
	public List getSysMsg(String beginTime, int firstRow, int rowNum,
			int userId) throws IOException, JSONException {
		// Returns system messages as ChatMessage beans, each with id, time and type. The extra
		// fields depend on message_type.
		ArrayList<ChatMessage> result = new ArrayList<ChatMessage>();
		String url = "http://api.example/appServer/trends/getSysMsg.htm?beginTime="
				+ URLEncoder.encode(beginTime)
				+ "&firstRow="
				+ firstRow
				+ "&rowNum=" + rowNum + "&user_id=" + userId;
		URL netUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) netUrl.openConnection();
		conn.setConnectTimeout(30000);
		conn.setRequestMethod("GET");
		int code = conn.getResponseCode();
		if (code == 200) {
			InputStream inputStream = conn.getInputStream();// 取得输入流，并使用Reader读取
			String resultStr = AppUtils.readStream(inputStream);

			// 判断结果
			JSONArray jsonArray = new JSONArray(resultStr);
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				ChatMessage chatMessage = new ChatMessage();
				chatMessage.setMessageId(jsonObject.getInt("m_id"));// id
				chatMessage.setTimes(jsonObject.getString("times"));// 时间
				chatMessage.setMessageType(jsonObject.getInt("message_type"));// 类型
				// 消息内容以"||||"分隔
				switch (chatMessage.getMessageType()) {
				case 1:

					chatMessage.setMessageInfo(jsonObject.getString("message_info"));// 消息内容
					break;

				case 3:
					String infoConc = jsonObject.getString("message_info");
					// split takes a regular expression, so each pipe is escaped; otherwise "|"
					// would mean alternation. For example, "hi||||a.png||||42" gives text "hi",
					// head image "a.png" and peer 42. Fewer parts throw
					// ArrayIndexOutOfBoundsException, and a non-numeric id throws
					// NumberFormatException.
					String[] tmpStrs = infoConc.split("\\|\\|\\|\\|");
					chatMessage.setMessageInfo(tmpStrs[0]);
					chatMessage.setHeadImage(tmpStrs[1]);
					chatMessage.setPeerId(Integer.valueOf(tmpStrs[2])
							.intValue());
					break;
				case 5:
					infoConc = jsonObject.getString("message_info");
					tmpStrs = infoConc.split("\\|\\|\\|\\|");
					chatMessage.setMessageInfo(tmpStrs[0]);
					chatMessage.setHeadImage(tmpStrs[1]);
					chatMessage.setPeerId(Integer.valueOf(tmpStrs[2])
							.intValue());
					break;
				case 4:
					infoConc = jsonObject.getString("message_info");
					tmpStrs = infoConc.split("\\|\\|\\|\\|");
					chatMessage.setMessageInfo(tmpStrs[0]);
					chatMessage.setHeadImage(tmpStrs[1]);
					chatMessage.setPeerId(Integer.valueOf(tmpStrs[2])
							.intValue());
					break;
				case 8:
					infoConc = jsonObject.getString("message_info");
					tmpStrs = infoConc.split("\\|\\|\\|\\|");
					chatMessage.setMessageInfo(tmpStrs[0]);
					chatMessage.setHeadImage(tmpStrs[1]);
					// Type 8 carries four parts, so the peer id sits at index 3, not index 2.
					chatMessage.setNickName((tmpStrs[2]));
					chatMessage.setPeerId(Integer.valueOf(tmpStrs[3])
							.intValue());
					break;
				}
				result.add(chatMessage);
			}

		}
		if (conn != null) {
			conn.disconnect();
		}
		return result;
	}

	/**
	 * 获取私信
	 * 
	 * @param userId
	 * @param beginTime
	 * @param firstRow
	 * @param rowNum
	 * @throws IOException
	 * @throws JSONException
	 */
	public List getPrivateMsg(int userId, String beginTime, int firstRow,
			int rowNum) throws IOException, JSONException {
		// Returns one ChatMessage per conversation in the private-message list. Each entry carries
		// the relation id that deletePrivateRelation expects.
		ArrayList<ChatMessage> result = new ArrayList<ChatMessage>();
		String url = "http://api.example/appServer/trends/getPrivateMsg.htm?"
				+ "user_id="
				+ userId
				+ "&beginTime="
				+ URLEncoder.encode(beginTime)
				+ "&firstRow=" + firstRow + "&rowNum=" + rowNum;
		URL netUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) netUrl.openConnection();

		conn.setConnectTimeout(30000);
		conn.setRequestMethod("GET");
		int code = conn.getResponseCode();
		if (code == 200) {
			InputStream inputStream = conn.getInputStream();// 取得输入流，并使用Reader读取
			String resultStr = AppUtils.readStream(inputStream);

			// 判断结果
			JSONArray jsonArray = new JSONArray(resultStr);
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				ChatMessage cm = new ChatMessage();
				cm.setNickName((jsonObject.getString("nick_name")));// 昵称
				cm.setRelationId(jsonObject.getInt("r_id"));// 关系id
				// The other party's id comes from the key uuser_id, not from user_id, which holds
				// the receiver of the latest message.
				cm.setPeerId(jsonObject.getInt("uuser_id"));// 对方id
				cm.setMessageInfo(jsonObject.getString("message_info"));// 消息内容
				cm.setTimes(jsonObject.getString("times"));// 发时间
				cm.setFromId(jsonObject.getInt("from_id"));// 发者id
				cm.setUserId(jsonObject.getInt("user_id"));// 接收id
				cm.setHeadImage(jsonObject.getString("user_headImage"));// 头像
				cm.setContentType(jsonObject.getInt("content_type"));// 内容类型
				// Every entry is marked with message type 2, whatever the server sent.
				cm.setMessageType(2);
				// The message counts as sent by the current user when the peer is not its sender.
				// For example, peer 9 with from_id 7 gives true, and peer 9 with from_id 9 gives
				// false.
				cm.setSentBySelf(cm.getPeerId() != cm.getFromId());
				cm.setUserLevel(jsonObject.getInt("user_level"));
				result.add(cm);

			}

		}
		if (conn != null) {
			conn.disconnect();
		}
		return result;
	}

	/**
	 * 发送欢迎短信
	 * 
	 * @param fromUserId
	 * @param toUserIds
	 * @param thirdType
	 * @throws IOException
	 */
	public void sendWelcome(int fromUserId, String toUserIds, String thirdType)
			throws IOException {
		// toUserIds and thirdType are appended unencoded, so ids joined by characters that are
		// reserved in a query string must be encoded by the caller.
		URL url = new URL(
				"http://api.example/appServer/users/sendWelcome.htm?user_id="
						+ fromUserId + "&ids=" + toUserIds + "&thirdType="
						+ thirdType);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(30000);// 设置超时的时间为30000ms
		conn.setRequestMethod("GET");
		// 判断请求是否成功
		if (conn.getResponseCode() == 200) {
			// 读取并丢弃返回的数据
			InputStream inputStream = conn.getInputStream();// 取得输入流，并使用Reader读取
			// The body is read in full and ignored. The method returns nothing, so the only
			// failure a caller can see is a thrown exception.
			AppUtils.readStream(inputStream);
			inputStream.close();
		}
		if (conn != null) {
			// 关闭连接
			conn.disconnect();
		}
	}

	/**
	 * 根据时间获取匹配、商店、应用的动态新增数
	 * 
	 * @param beginTime 开始时间
	 * @return 0 新增匹配，1为新增商店,2为新增应用
	 * @throws IOException
	 * @throws JSONException
	 */
	public int[] getTrendsCountByMsr(String beginTime) throws IOException,
			JSONException {
		// Index 0 holds matchCount, 1 holds shopCount and 2 holds appCount. Each slot stays 0
		// unless its key is present in the first reply object.
		int[] resultArray = new int[3];
		URL url = new URL(
				"http://api.example/appServer/trends/getTrendsCountByMsr.htm?beginTime="
						+ URLEncoder.encode(beginTime));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(30000);
		conn.setRequestMethod("GET");
		// 判断请求是否成功
		int code = conn.getResponseCode();
		int matchCount = 0;
		int shopCount = 0;
		int appCount = 0;
		if (code == 200) {
			InputStream inputStream = conn.getInputStream();// 取得输入流，并使用Reader读取
			String result = AppUtils.readStream(inputStream);

			// 判断结果
			JSONArray jsonArray = new JSONArray(result);
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			if (jsonObject.has("matchCount")) {
				matchCount = jsonObject.getInt("matchCount");
				;
				if (!"".equals(matchCount)) {
					resultArray[0] = matchCount;
				}
			}
			if (jsonObject.has("shopCount")) {
				shopCount = jsonObject.getInt("shopCount");
				;
				if (!"".equals(shopCount)) {
					resultArray[1] = shopCount;
				}
			}
			if (jsonObject.has("appCount")) {
				appCount = jsonObject.getInt("appCount");
				;
				if (!"".equals(appCount)) {
					resultArray[2] = appCount;
				}
			}
		}
		if (conn != null) {
			conn.disconnect();
		}
		return resultArray;
	}

	/**
	 * 评分
	 * 
	 * @param userId
	 *            用户ID
	 * @param wxcId
	 * @param score
	 *            分数
	 * @throws IOException
	 * @throws JSONException
	 */
	public UserProfile insertMarking(int userId, int wxcId, int score)
			throws IOException, JSONException {
		// Returns a blank UserProfile when the status is not 200. Otherwise every key read below
		// is required, and any missing one throws JSONException.
		UserProfile meta = new UserProfile();
		URL url = new URL(
				"http://api.example/appServer/trends/insertMarking.htm?user_id="
						+ userId + "&up_id=" + wxcId + "&score=" + score);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(30000);
		conn.setRequestMethod("GET");
		int code = conn.getResponseCode();
		if (code == 200) {
			InputStream inputStream = conn.getInputStream();// 取得输入流，并使用Reader读取
			String result = AppUtils.readStream(inputStream);
			JSONArray jsonArray = new JSONArray(result);
			JSONObject jSONObject = jsonArray.getJSONObject(0);
			meta.setMusicName((jSONObject.getString("music_name")));
			meta.setUpId(jSONObject.getInt("up_id"));
			meta.setLrcAddress(jSONObject.getString("lrc_address"));
			meta.setNumComment((jSONObject.getString("num_comment")));
			meta.setMusicAddress((jSONObject.getString("music_address")));
			meta.setMusicImageAddress((jSONObject.getString("music_image_address")));
			meta.setUserId(jSONObject.getInt("user_id"));
			// flowers is read twice, as text into flowersText and as an int into flowerCount. A
			// value that is not numeric makes the getInt call further down throw.
			meta.setFlowersText((jSONObject.getString("flowers")));
			meta.setNumListen((jSONObject.getString("num_listen")));
			meta.setUserLevel(jSONObject.getInt("user_level"));
			meta.setIntroduce((jSONObject.getString("introduce")));
			meta.setFansNum(jSONObject.getInt("fans_num"));
			meta.setIsHechang((jSONObject.getString("is_hechang")));
			meta.setNickName((jSONObject.getString("nick_name")));
			meta.setWithHeadImg((jSONObject.getString("with_headImg")));
			meta.setHechangNum(jSONObject.getInt("hechang_num"));
			meta.setTimes((jSONObject.getString("times")));
			meta.setUseShopId(jSONObject.getInt("use_shop_id"));
			meta.setWithId((jSONObject.getString("with_id")));
			meta.setUserId(jSONObject.getInt("user_id"));
			meta.setFlowerCount(jSONObject.getInt("flowers"));
			meta.setUserName((jSONObject.getString("user_name")));
			meta.setAboutMusic((jSONObject.getString("about_music")));
			meta.setHeadImage((jSONObject.getString("user_headImage")));
			// The average score goes into setFlowers and the score sum into setListenCount, so
			// callers read the rating back through those getters.
			meta.setFlowers((jSONObject.getInt("score_avg")));
			meta.setListenCount((jSONObject.getInt("score_sum")));
		}
		if (conn != null) {
			conn.disconnect();
		}
		return meta;
	}

	/**
	 * 用积分送花
	 * 
	 * @param wxcId
	 * @param userId
	 * @throws IOException
	 * @throws JSONException
	 */
	public String giveFlowerByCredits(int wxcId, int userId) throws IOException,
			JSONException {
		// Parses the reply like giveFlower: "error" overrides "result", and a non-200 status gives
		// "". The difference is the credit-based endpoint.
		String resultStr = "";
		URL url = new URL(
				"http://api.example/appServer/trends/giveFlowerByCredits.htm?up_id="
						+ wxcId + "&user_id=" + userId);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(30000);
		conn.setRequestMethod("GET");
		int code = conn.getResponseCode();
		if (code == 200) {
			InputStream inputStream = conn.getInputStream();// 取得输入流，并使用Reader读取
			String result = AppUtils.readStream(inputStream);
			// 判断结果
			JSONArray jsonArray = new JSONArray(result);
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			if (jsonObject.has("result")) {
				resultStr = jsonObject.getString("result").toString();
			}
			if (jsonObject.has("error")) {
				resultStr = jsonObject.getString("error").toString();
			}
			if ("true".equals(resultStr)) {
				resultStr = "true";
			}
		}
		if (conn != null) {
			conn.disconnect();
		}
		return resultStr;
	}

	/**
	 * 发私信
	 * 
	 * @param fromId
	 * @param toId
	 * @param msg
	 *            消息
	 * @param msgType
	 *            消息类型
	 * @param contentType
	 *            内容类型
	 * @throws IOException
	 */
	public String sendMessage(int fromId, String toId, String msg, int msgType,
			int contentType) throws IOException, JSONException {
		// Uses the same sendMsg endpoint without the client version and device fields. Unlike
		// sendMsg, it catches nothing, so IOException and JSONException reach the caller.
		String result = "";
		URL url = new URL(
				"http://api.example/appServer/trends/sendMsg.htm?user_id="
						+ fromId + "&to_id=" + URLEncoder.encode(toId) + "&msg="
						+ URLEncoder.encode(msg) + "&msgType=" + msgType
						+ "&content_type=" + contentType);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");
		int code = conn.getResponseCode();
		if (code == 200) {
			InputStream inputStream = conn.getInputStream();// 取得输入流，并使用Reader读取
			String response = AppUtils.readStream(inputStream);

			// 判断结果
			JSONArray jsonArray = new JSONArray(response);
			JSONObject jsonObject = jsonArray.getJSONObject(0);

			// A missing or null "result" returns the "error" text. Otherwise the answer is
			// normalised to "true" or "false", and a non-200 status gives "".
			if (jsonObject.isNull("result")) {
				result = jsonObject.getString("error").toString();

			} else {
				if ("true".equals(jsonObject.getString("result")
						.toString())) {
					result = "true";
				} else {
					result = "false";
				}
			}
		}

		if (conn != null) {
			conn.disconnect();
		}
		return result;
	}

	/**
	 * 发私信并返回服务器记录的时间，出错时返回空字符串
	 * 
	 * @param fromId
	 * @param toId
	 * @param msg
	 * @param msgType
	 *            参考ChatMessage中的消息类型定义
	 * @param contentType
	 *            内容类型
	 */
	public String sendMsgReturnTime(int fromId, String toId, String msg,
			int msgType, int contentType, String wxcVersion, String wxcType,
			String mobileModel, String mobileSystem) throws IOException {
		// Returns the server's "times" value for the stored message. The result is "" when the key
		// is absent, the status is not 200, or anything inside the try throws.
		String result = "";
		URL url = new URL(
				"http://api.example/appServer/trends/sendMsgReturnTime.htm?user_id="
						+ fromId + "&to_id=" + URLEncoder.encode(toId) + "&msg="
						+ URLEncoder.encode(msg) + "&msgType=" + msgType
						+ "&content_type=" + contentType + "&wxc_version="
						+ URLEncoder.encode(wxcVersion) + "&wxc_type="
						+ URLEncoder.encode(wxcType) + "&mobile_model="
						+ URLEncoder.encode(mobileModel) + "&mobile_system="
						+ URLEncoder.encode(mobileSystem));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();

		try {
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			int code = conn.getResponseCode();
			if (code == 200) {
				InputStream inputStream = conn.getInputStream();// 取得输入流，并使用Reader读取
				String response = AppUtils.readStream(inputStream);
				// 判断结果
				JSONArray jsonArray = new JSONArray(response);
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				if (jsonObject.has("times")) {
					result = jsonObject.getString("times");
					;
				}
			}
		} catch (Exception e) {
			result = "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		return result;
	}

	/**
	 * 获取朋友唱片信息
	 * 
	 * @param userId
	 * @param beginTime
	 * @param firstRow
	 * @param rowNum
	 * @throws IOException
	 * @throws JSONException
	 */
	public List getAttentionInfo(int userId, String beginTime, int firstRow,
			int rowNum) throws IOException, JSONException {
		// Returns AuthorCard beans for the followed users' activity, in reply order.
		ArrayList<AuthorCard> resultList = new ArrayList<AuthorCard>();
		URL url = new URL(
				"http://api.example/appServer/trends/getAttentionInfo.htm?user_id="
						+ userId + "&beginTime=" + URLEncoder.encode(beginTime)
						+ "&firstRow=" + firstRow + "&rowNum=" + rowNum);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(30000);
		conn.setRequestMethod("GET");

		// Build.VERSION.SDK is the API level as a string. Below level 8, this sets the
		// process-wide http.keepAlive property to false, which applies to every later
		// HttpURLConnection in the app, not just this one. The property is set before
		// getResponseCode sends the request.
		if (Integer.parseInt(Build.VERSION.SDK) < 8) {
			System.setProperty("http.keepAlive", "false");
		}
		// 判断请求是否成功
		int code = conn.getResponseCode();
		if (code == 200) {
			InputStream inputStream = conn.getInputStream();// 取得输入流，并使用Reader读取
			String resultStr = AppUtils.readStream(inputStream);

			// 判断结果
			JSONArray jsonArray = new JSONArray(resultStr);
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				AuthorCard amt = new AuthorCard();
				amt.setNickName(jsonObject.getString("nick_name"));// 昵称
				// comment_info is stored as the card's brief. All nine keys are required.
				amt.setBrief((jsonObject.getString("comment_info")));// 评论内容
				amt.setUpId(jsonObject.getInt("up_id"));// 唱ID
				amt.setMusicName((jsonObject.getString("music_name")));// 唱名
				amt.setTimes(jsonObject.getString("times"));// 发时间
				amt.setUserId(jsonObject.getInt("user_id"));// useId
				amt.setFlowers((jsonObject.getString("flowers")));// 鲜花
				amt.setHeadImage((jsonObject.getString("user_headImage")));// 头像图片地址
				amt.setNumListen((jsonObject.getString("num_listen")));// 听唱人数
				resultList.add(amt);
			}
		}
		if (conn != null) {
			conn.disconnect();
		}
		return resultList;
	}

	/**
	 * 获取通知、评论、私信、关注数
	 * 
	 * @param userId
	 *            用户Id
	 * @param timsGuanzhu
	 * @param timsPinglun
	 *            评论时间
	 * @param timsSixin
	 * @param timsTongzhi
	 * @return [0 关注数,1 评论数 ,2 私信数 ,3 通知数]
	 * @throws IOException
	 * @throws JSONException
	 */
	public int[] getTrendsCount16(int userId, String timsGuanzhu,
			String timsPinglun, String timsSixin, String timsTongzhi)
			throws IOException, JSONException {
		// The four time parameters are encoded separately, so each counter is measured from its
		// own last-read time.
		URL url = new URL(
				"http://api.example/appServer/trends/getTrendsCount16.htm?tims_guanzhu="
						+ URLEncoder.encode(timsGuanzhu) + "&tims_pinglun="
						+ URLEncoder.encode(timsPinglun) + "&tims_sixin="
						+ URLEncoder.encode(timsSixin) + "&tims_tongzhi="
						+ URLEncoder.encode(timsTongzhi) + "&user_id=" + userId);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");

		// Slots are 0 follows, 1 comments, 2 private messages and 3 notices. They stay 0 when the
		// reply array is empty.
		int[] resultArray = new int[4];
		// 判断请求是否成功
		int code = conn.getResponseCode();
		if (code == 200) {
			InputStream inputStream = conn.getInputStream();// 取得输入流，并使用Reader读取
			String result = AppUtils.readStream(inputStream);

			// 判断结果
			JSONArray jsonArray = new JSONArray(result);
			int len = jsonArray.length();
			// Each object overwrites all four slots, so with several objects only the last one's
			// counts survive. All four keys are required.
			for (int i = 0; i < len; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				resultArray[0] = jsonObject.getInt("nums_guanzhu");
				resultArray[1] = jsonObject.getInt("nums_pinglun");
				resultArray[2] = jsonObject.getInt("nums_sixin");
				resultArray[3] = jsonObject.getInt("nums_tongzhi");
			}
		}
		if (conn != null) {
			conn.disconnect();
		}
		return resultArray;
	}

	/**
	 * 删除私信关系rId
	 * 
	 * @param userId
	 * @param rId
	 * @throws IOException
	 * @throws JSONException
	 */
	public String deletePrivateRelation(int userId, int rId)
			throws IOException, JSONException {
		// rId is the relation id that getPrivateMsg stores through setRelationId. Uses a 10-second
		// connect timeout.
		String resultStr = "";
		URL url = new URL(
				"http://api.example/appServer/trends/deletePrivateRelation.htm?user_id="
						+ userId + "&r_id=" + rId);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(10000);
		conn.setRequestMethod("GET");
		// 判断请求是否成功
		int code = conn.getResponseCode();
		if (code == 200) {
			InputStream inputStream = conn.getInputStream();// 取得输入流，并使用Reader读取
			String result = AppUtils.readStream(inputStream);

			// 判断结果
			JSONArray jsonArray = new JSONArray(result);
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			// Follows the same rules as sendMessage: "error" text when "result" is missing or
			// null, otherwise "true" or "false".
			if (jsonObject.isNull("result")) {
				resultStr = jsonObject.getString("error").toString();

			} else {
				resultStr = jsonObject.getString("result").toString();
				if ("true".equals(resultStr)) {
					resultStr = "true";
				} else {
					resultStr = "false";
				}
			}
		}
		if (conn != null) {
			conn.disconnect();
		}
		return resultStr;
	}

	/**
	 * Uses the same request and required fields as getAttentionInfo against the 16 endpoint. It
	 * also reads the optional replyInfo into name, isReply into avatar, and user_level, leaving
	 * the bean's defaults when they are absent.
	 */
	public List getAttentionInfo16(int userId, String beginTime, int firstRow,
			int rowNum) throws IOException, JSONException {
		ArrayList<AuthorCard> resultList = new ArrayList<AuthorCard>();
		URL url = new URL(
				"http://api.example/appServer/trends/getAttentionInfo16.htm?user_id="
						+ userId + "&beginTime=" + URLEncoder.encode(beginTime)
						+ "&firstRow=" + firstRow + "&rowNum=" + rowNum);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(30000);
		conn.setRequestMethod("GET");

		// Applies the same pre-level-8 keep-alive switch as getAttentionInfo, setting the
		// process-wide property before the request is sent.
		if (Integer.parseInt(Build.VERSION.SDK) < 8) {
			System.setProperty("http.keepAlive", "false");
		}
		// 判断请求是否成功
		int code = conn.getResponseCode();
		if (code == 200) {
			InputStream inputStream = conn.getInputStream();// 取得输入流，并使用Reader读取
			String resultStr = AppUtils.readStream(inputStream);

			// 判断结果
			JSONArray jsonArray = new JSONArray(resultStr);
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				AuthorCard amt = new AuthorCard();
				amt.setNickName(jsonObject.getString("nick_name"));// 昵称
				amt.setBrief((jsonObject.getString("comment_info")));// 评论内容
				amt.setUpId(jsonObject.getInt("up_id"));// 唱ID
				amt.setMusicName((jsonObject.getString("music_name")));// 唱名
				amt.setTimes(jsonObject.getString("times"));// 发时间
				amt.setUserId(jsonObject.getInt("user_id"));// useId
				amt.setFlowers((jsonObject.getString("flowers")));// 鲜花
				amt.setHeadImage((jsonObject.getString("user_headImage")));// 头像图片地址
				amt.setNumListen((jsonObject.getString("num_listen")));// 听唱人数
				if (jsonObject.has("replyInfo")) {
					amt.setName(jsonObject.getString("replyInfo"));
				}
				if (jsonObject.has("isReply")) {
					amt.setAvatar(jsonObject.getString("isReply"));
				}
				if (jsonObject.has("user_level"))
					amt.setUserLevel(jsonObject.getInt("user_level"));
				resultList.add(amt);
			}
		}
		if (conn != null) {
			conn.disconnect();
		}
		return resultList;
	}

	
}
