/*
 * Client for the room HTTP endpoints. Most public methods build a form query, post it through
 * getJsonArray to ROOM_URL + name + ".htm", and map the returned JSON array into model objects.
 * Most of them catch every exception, log it and return an empty list, false or null, so an error
 * and an empty answer look the same to callers. checkRoom instead turns a server error object into
 * a CodeException, and getRoomContent lets IO and JSON exceptions reach the caller. Boolean
 * endpoints share isResultTrue, and room rows go through parseRoomSummary or parseRoomDetail.
 */
package com.velvivex.api;

import android.content.Context;
import android.os.Handler;

import com.velvivex.crash.CodeException;
import com.velvivex.db.ChatStore;
import com.velvivex.model.BookRecord;
import com.velvivex.model.BookShelfItem;
import com.velvivex.model.BookSummary;
import com.velvivex.model.DownloadRecord;
import com.velvivex.model.Music;
import com.velvivex.model.ReadingProgress;
import com.velvivex.model.Song;
import com.velvivex.payment.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
 * 房间接口
 *
 */
public class RoomApi {
	private static final String ROOM_URL = "https://api.example/appServer/room/";

	/**
	 * Either argument may be null. The stream is closed before the connection is disconnected. A
	 * close failure is logged, not thrown, so the finally block in getJsonArray cannot replace an
	 * earlier exception with one from closing.
	 */
	private void closeQuietly(HttpURLConnection httpConn, InputStream inputStream) {
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (httpConn != null) {
			httpConn.disconnect();
		}
	}

	/**
	 * POST请求房间接口（参数在请求体中，密码不进地址），返回结果数组，返回码不是200时为null
	 * @param name 接口名
	 * @param query 参数
	 */
	private JSONArray getJsonArray(String name, String query) throws IOException, JSONException {
		InputStream inputStream = null;
		HttpURLConnection httpConn = null;
		try {
			// For example, name "checkRoom" gives ROOM_URL + "checkRoom.htm".
			httpConn = (HttpURLConnection) new URL(ROOM_URL + name + ".htm").openConnection();
			// The connect timeout is 30 * 1000 = 30000 ms.
			httpConn.setConnectTimeout(30 * 1000);
			// The query is written as the request body here, which must happen before
			// getResponseCode sends the request.
			AppUtils.postForm(httpConn, query);
			// Any status other than 200 yields null, which callers treat as an empty result; a 200
			// body that is not a JSON array throws JSONException.
			if (httpConn.getResponseCode() == 200) {
				inputStream = httpConn.getInputStream();
				String jsonData = AppUtils.readStream(inputStream);
				return new JSONArray(jsonData);
			}
			return null;
		} finally {
			// Runs after the return as well, so the stream and connection are released on every
			// path.
			closeQuietly(httpConn, inputStream);
		}
	}

	/**
	 * 结果为 [{"result":"true"}] 时为true
	 */
	private boolean isResultTrue(JSONArray jsonArray) throws JSONException {
		// Only the first element is checked. A null or empty array, a missing key, or a JSON null
		// value gives false. getString turns a boolean true into "true", so both "true" and true
		// pass.
		if (jsonArray == null || jsonArray.length() == 0)
			return false;
		JSONObject jsonObject = jsonArray.getJSONObject(0);
		if (jsonObject.isNull("result"))
			return false;
		return "true".equals(jsonObject.getString("result"));
	}

	/**
	 * 房间列表项
	 */
	private BookSummary parseRoomSummary(JSONObject obj) throws JSONException {
		// A missing key leaves that field unset on the new BookSummary. room_name fills both
		// tagline and title. A key whose value is not numeric makes getInt throw JSONException,
		// which aborts the whole list parse.
		BookSummary room = new BookSummary();
		if (obj.has("room_id"))
			room.setStatus(obj.getInt("room_id"));// 房间ID
		if (obj.has("room_name")) {
			room.setTagline(obj.getString("room_name"));// 房间名称
			room.setTitle(obj.getString("room_name"));
		}
		if (obj.has("room_pwd"))
			room.setCover(obj.getString("room_pwd"));// 房间密码
		if (obj.has("room_type"))
			room.setRating(obj.getInt("room_type"));// 房间类型
		if (obj.has("create_id"))
			room.setUpdateTime(obj.getInt("create_id"));// 创建者ID
		if (obj.has("create_time"))
			room.setSummary(obj.getString("create_time"));// 创建时间
		if (obj.has("begin_time"))
			room.setLastChapter(obj.getString("begin_time"));// 开始时间
		if (obj.has("end_time"))
			room.setSource(obj.getString("end_time"));// 结束时间
		if (obj.has("room_user_count"))
			room.setSortOrder(obj.getInt("room_user_count"));// 房间人数
		if (obj.has("user_headImage"))
			room.setCategory(obj.getString("user_headImage"));// 创建者头像
		if (obj.has("nick_name"))
			room.setAuthor(obj.getString("nick_name"));// 创建者昵称
		return room;
	}

	/**
	 * 房间详细信息，字段与RoomPrefs保存的一致
	 */
	private BookRecord parseRoomDetail(JSONObject obj) throws JSONException {
		// Missing keys leave fields unset, and a non-numeric value for any getInt key throws
		// JSONException to the caller.
		BookRecord room = new BookRecord();
		if (obj.has("create_time"))
			room.setName(obj.getString("create_time"));// 创建时间
		if (obj.has("id"))
			room.setStatus(obj.getInt("id"));// ID
		if (obj.has("begin_time"))
			room.setAuthor(obj.getString("begin_time"));// 开始时间
		if (obj.has("room_id"))
			room.setRating(obj.getInt("room_id"));// 房间ID
		if (obj.has("create_id"))
			room.setReaders(obj.getInt("create_id"));// 创建者ID
		if (obj.has("end_time"))
			room.setCover(obj.getString("end_time"));// 结束时间
		if (obj.has("room_pwd"))
			room.setUrl(obj.getString("room_pwd"));// 房间密码
		if (obj.has("room_type"))
			room.setChapterCount(obj.getInt("room_type"));// 房间类型
		if (obj.has("room_name"))
			room.setLastChapter(obj.getString("room_name"));// 房间名称
		return room;
	}

	/**
	 * A null array gives an empty list. One bad row throws, and getRoomList then returns a fresh
	 * empty list, dropping rows already parsed.
	 */
	private List<BookSummary> parseRoomList(JSONArray jsonArray) throws JSONException {
		List<BookSummary> list = new ArrayList<BookSummary>();
		if (jsonArray == null)
			return list;
		for (int i = 0; i < jsonArray.length(); i++) {
			list.add(parseRoomSummary(jsonArray.getJSONObject(i)));
		}
		return list;
	}

	/**
	 * 房间列表
	 */
	public List<BookSummary> getRoomList(int firstRow, int rowNum) {
		// firstRow is the start offset and rowNum the page size; as ints they need no URL
		// encoding.
		try {
			return parseRoomList(getJsonArray("getRoomList", "firstRow=" + firstRow + "&rowNum=" + rowNum));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<BookSummary>();
	}

	/**
	 * 公开房间列表
	 */
	public List<BookSummary> getPublicRoomList(int firstRow, int rowNum) {
		try {
			return parseRoomList(getJsonArray("getPublicRoomList", "firstRow=" + firstRow + "&rowNum=" + rowNum));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<BookSummary>();
	}

	/**
	 * 固定房间列表
	 * @param roomType 房间类型
	 */
	public List<BookShelfItem> getFixedRoomList(int roomType) {
		// The list is declared outside the try, so an exception partway through returns the rows
		// parsed so far, unlike getRoomList.
		List<BookShelfItem> list = new ArrayList<BookShelfItem>();
		try {
			JSONArray jsonArray = getJsonArray("getFixedRoomList", "room_type=" + roomType);
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					BookShelfItem room = new BookShelfItem();
					if (obj.has("id"))
						room.setSortIndex(obj.getInt("id"));// ID
					if (obj.has("room_user_count"))
						room.setChapterTotal(obj.getInt("room_user_count"));// 房间人数
					if (obj.has("room_name"))
						room.setName(obj.getString("room_name"));// 房间名称
					if (obj.has("background_image"))
						room.setCoverUrl(obj.getString("background_image"));// 背景图片
					if (obj.has("room_jid_name"))
						room.setState(obj.getString("room_jid_name"));// 聊天室名称
					if (obj.has("room_type"))
						room.setPriority(obj.getInt("room_type"));// 房间类型
					list.add(room);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 随机一个房间，没有时为null
	 */
	public BookSummary getRandomRoom() {
		// An empty query is sent. A room is returned only when the first element carries room_id.
		try {
			JSONArray jsonArray = getJsonArray("getRandomRoom", "");
			if (jsonArray != null && jsonArray.length() > 0 && jsonArray.getJSONObject(0).has("room_id"))
				return parseRoomSummary(jsonArray.getJSONObject(0));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 进入房间前的验证
	 * @param roomId 房间ID
	 * @param password 房间密码
	 * @param userId 用户ID
	 * @return 房间信息，不能进入时为null
	 * @throws CodeException 服务器返回的错误
	 */
	public BookRecord checkRoom(String roomId, String password, int userId) throws CodeException {
		// error_code -1 means "no server error". A first element with room_id returns the room.
		// One with error and error_code throws; for example, {"error":"msg","error_code":3} gives
		// CodeException("msg", 3). If error is present but error_code is missing, getInt throws,
		// the catch logs it, the code stays -1 and null is returned. A null roomId throws inside
		// the try and also ends in null.
		String error = null;
		int error_code = -1;
		try {
			JSONArray jsonArray = getJsonArray("checkRoom", "room_id=" + URLEncoder.encode(roomId)
					+ "&room_pwd=" + URLEncoder.encode(password == null ? "" : password) + "&user_id=" + userId);
			if (jsonArray != null && jsonArray.length() > 0) {
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				if (jsonObject.has("room_id"))
					return parseRoomDetail(jsonObject);
				if (jsonObject.has("error")) {
					error = jsonObject.getString("error");
					error_code = jsonObject.getInt("error_code");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The throw sits outside the try, so the catch above cannot swallow it.
		if (error_code != -1)
			throw new CodeException(error, error_code);
		return null;
	}

	/**
	 * 创建房间
	 * @param beginTime 开放时间
	 * @param endTime 结束时间
	 * @param password 房间密码
	 * @param userId 创建者ID
	 * @param userName 用户名
	 * @param userPass 用户密码
	 * @param roomType 房间类型 1有密码 2无密码
	 * @param roomName 房间名称
	 * @return 创建的房间，失败时为null
	 */
	public BookRecord createRoom(String beginTime, String endTime, String password, int userId, String userName,
			String userPass, String roomType, String roomName) {
		// Null password, userName, userPass and roomName are sent as empty strings. roomType has
		// no such substitute: a null there throws inside the try, and the method returns null.
		try {
			JSONArray jsonArray = getJsonArray("createRoom", "begin_time=" + URLEncoder.encode(beginTime)
					+ "&end_time=" + URLEncoder.encode(endTime)
					+ "&room_pwd=" + URLEncoder.encode(password == null ? "" : password)
					+ "&user_id=" + userId
					+ "&user_name=" + URLEncoder.encode(userName == null ? "" : userName)
					+ "&user_pass=" + URLEncoder.encode(userPass == null ? "" : userPass)
					+ "&room_type=" + URLEncoder.encode(roomType)
					+ "&room_name=" + URLEncoder.encode(roomName == null ? "" : roomName));
			// Success requires room_id in the first element; any other reply yields null.
			if (jsonArray != null && jsonArray.length() > 0 && jsonArray.getJSONObject(0).has("room_id"))
				return parseRoomDetail(jsonArray.getJSONObject(0));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 退出房间
	 */
	public boolean exitRoom(String roomId, String userId) {
		try {
			// True only for the [{"result":"true"}] form; a non-200 reply or an exception gives
			// false.
			return isResultTrue(getJsonArray("exitRoom", "room_id=" + URLEncoder.encode(roomId) + "&user_id="
					+ URLEncoder.encode(userId)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 删除房间（创建者）
	 */
	public boolean deleteRoom(String roomId, String userId, String userName, String userPass) {
		try {
			return isResultTrue(getJsonArray("deleteRoom", "room_id=" + URLEncoder.encode(roomId)
					+ "&user_id=" + URLEncoder.encode(userId == null ? "" : userId)
					+ "&user_name=" + URLEncoder.encode(userName == null ? "" : userName)
					+ "&user_pass=" + URLEncoder.encode(userPass == null ? "" : userPass)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 房间信息：背景图片地址
	 */
	public DownloadRecord getRoomInfo(String roomId) {
		try {
			// A reply whose first object lacks background_image still returns a record with no
			// path. null means no reply, an empty array, or an exception.
			JSONArray jsonArray = getJsonArray("getRoomInfo", "room_id=" + URLEncoder.encode(roomId));
			if (jsonArray != null && jsonArray.length() > 0) {
				JSONObject obj = jsonArray.getJSONObject(0);
				DownloadRecord record = new DownloadRecord();
				if (obj.has("background_image"))
					record.setPath(obj.getString("background_image"));
				return record;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 房间的歌曲列表
	 */
	public List<Music> getRoomMusic(String roomId) {
		// Each row becomes a Music: the file name goes in type, the song name in message, and the
		// singer in code.
		List<Music> list = new ArrayList<Music>();
		try {
			JSONArray jsonArray = getJsonArray("getRoomMusic", "room_id=" + URLEncoder.encode(roomId));
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					Music music = new Music();
					if (obj.has("music_address"))
						music.setType(obj.getString("music_address"));// 文件名
					if (obj.has("music_name"))
						music.setMessage(obj.getString("music_name"));// 歌名
					if (obj.has("singer"))
						music.setCode(obj.getString("singer"));// 歌手
					list.add(music);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 房间成员：昵称、用户ID、头像、等级
	 */
	public List<ReadingProgress> getRoomUsers(String roomId) {
		List<ReadingProgress> list = new ArrayList<ReadingProgress>();
		try {
			// Each row maps to a ReadingProgress: nick_name to name, user_id to position,
			// user_headImage to chapter, user_level to progress.
			JSONArray jsonArray = getJsonArray("getRoomUsers", "room_id=" + URLEncoder.encode(roomId));
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					ReadingProgress member = new ReadingProgress();
					if (obj.has("nick_name"))
						member.setName(obj.getString("nick_name"));
					if (obj.has("user_id"))
						member.setPosition(obj.getInt("user_id"));
					if (obj.has("user_headImage"))
						member.setChapter(obj.getString("user_headImage"));
					if (obj.has("user_level"))
						member.setProgress(obj.getInt("user_level"));
					list.add(member);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 房间动态
	 * @param deviceId 设备ID
	 */
	public Set<String> getRoomTrends(String deviceId, int firstRow, int rowNum) {
		// A HashSet drops duplicate content strings and does not keep the server's order.
		Set<String> set = new HashSet<String>();
		try {
			JSONArray jsonArray = getJsonArray("getRoomTrends", "device_id=" + URLEncoder.encode(deviceId)
					+ "&firstRow=" + firstRow + "&rowNum=" + rowNum);
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					if (obj.has("content"))
						set.add(obj.getString("content"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return set;
	}

	/**
	 * 房间聊天记录，取到的消息同时存入本地
	 * @param context 上下文
	 * @param roomId 房间ID
	 * @param beginTime 从此时间之后，为空时取全部
	 * @param userId 用户ID
	 * @param handler 界面Handler
	 */
	public List<Song> getRoomContent(Context context, String roomId, String beginTime, int userId, Handler handler)
			throws IOException, JSONException {
		// An empty beginTime asks for all messages. Unlike most methods here, IO and JSON errors
		// reach the caller.
		List<Song> list = new ArrayList<Song>();
		JSONArray jsonArray = getJsonArray("getRoomContent", "room_id=" + URLEncoder.encode(roomId)
				+ "&beginTime=" + URLEncoder.encode(beginTime == null ? "" : beginTime) + "&user_id=" + userId);
		if (jsonArray == null)
			return list;
		// roomId is parsed only after the request returns, so a non-numeric id throws
		// NumberFormatException after the network call.
		int id = Integer.parseInt(roomId);
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject obj = jsonArray.getJSONObject(i);
			Song s = new Song();
			s.setRoomId(id);
			if (obj.has("from_id"))
				s.setFromId(obj.getInt("from_id"));
			if (obj.has("message_type"))
				s.setMessageType(obj.getInt("message_type"));
			if (obj.has("message_info"))
				s.setMessageInfo(obj.getString("message_info"));
			if (obj.has("other"))
				s.setOther(obj.getString("other"));
			if (obj.has("nick_name"))
				s.setNickName(obj.getString("nick_name"));
			if (obj.has("user_headImage"))
				s.setUserHeadImageURL(obj.getString("user_headImage"));
			if (obj.has("times"))
				s.setTime(obj.getString("times"));
			// 服务器上的消息都已发送成功
			s.setState(1);
			// Each message is stored locally before it is added. A throw on a later row leaves
			// earlier rows saved while the caller gets no list.
			ChatStore.getInstance(context).saveRoomMessage(s, true);
			list.add(s);
		}
		return list;
	}

	/**
	 * 发送房间消息
	 * @param roomId 房间ID
	 * @param userId 发送者ID
	 * @param type 消息类型
	 * @param messageInfo 消息内容
	 * @param other 附加内容
	 */
	public boolean insertContent(String roomId, int userId, String type, String messageInfo, String other) {
		// type has no null substitute, unlike messageInfo and other.
		try {
			return isResultTrue(getJsonArray("insertContent", "room_id=" + URLEncoder.encode(roomId)
					+ "&user_id=" + userId
					+ "&message_type=" + URLEncoder.encode(type)
					+ "&message_info=" + URLEncoder.encode(messageInfo == null ? "" : messageInfo)
					+ "&other=" + URLEncoder.encode(other == null ? "" : other)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 上传文件（图片、语音），返回文件的相对路径
	 */
	public String uploadMusic(String user_id, String type, String file) {
		// The upload goes through ServerApi2, not the room endpoints.
		return new ServerApi2().uploadMusic(user_id, type, file);
	}

	/**
	 * 上传房间背景图片
	 */
	public boolean uploadRoomBackground(String roomId, String type, String file) {
		try {
			// A multipart POST carries room_id, type and the file. Only a 200 reply is parsed with
			// isResultTrue; any other status or an exception gives false.
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ROOM_URL + "uploadRoomBackground.htm");

			MultipartEntity multEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			multEntity.addPart("room_id", new StringBody(roomId));
			multEntity.addPart("type", new StringBody(type));
			multEntity.addPart("file", new FileBody(new File(file)));
			httpPost.setEntity(multEntity);
			HttpResponse response = httpclient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				InputStream is = response.getEntity().getContent();
				return isResultTrue(new JSONArray(AppUtils.readStream(is)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 设置房间背景为第index张默认背景
	 */
	public boolean updateRoomBackground(String roomId, String index) {
		try {
			// index picks one of the server's default backgrounds.
			return isResultTrue(getJsonArray("updateRoomBackground", "room_id=" + URLEncoder.encode(roomId)
					+ "&background_index=" + URLEncoder.encode(index)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 更新房间人数
	 */
	public void updateMemberCount(String roomId, int count) {
		try {
			// The reply is ignored, so the caller gets no sign of success.
			getJsonArray("updateMemberCount", "room_id=" + URLEncoder.encode(roomId) + "&room_user_count=" + count);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 直播入口的图片地址
	 */
	public String getLiveImagePath(int type) {
		try {
			// Returns img_path from the first element, or null when the reply is missing, empty or
			// lacks that key.
			JSONArray jsonArray = getJsonArray("getLiveImagePath", "type=" + type);
			if (jsonArray != null && jsonArray.length() > 0 && jsonArray.getJSONObject(0).has("img_path"))
				return jsonArray.getJSONObject(0).getString("img_path");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
