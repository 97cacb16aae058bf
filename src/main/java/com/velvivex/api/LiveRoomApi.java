/*
 * Wraps the live-room endpoints of an HTTP JSON server. Each public method builds a GET query from
 * its arguments, reads the body with AppUtils.readStream, parses it as a JSON array and turns it
 * into model objects or a boolean. Every method calls closeQuietly from a finally block, so the
 * stream and connection are released on every path. The list methods catch all failures and return
 * whatever list they had built. The two song-request methods return the server's "result" flag,
 * throw CodeException when the server sent an error code, and otherwise return false.
 */
package com.velvivex.api;

import com.velvivex.crash.CodeException;
import com.velvivex.model.BookSearchResult;
import com.velvivex.model.FileEntry;
import com.velvivex.payment.AppUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播间接口
 *
 */
public class LiveRoomApi {
	/**
	 * Closes the stream before disconnecting. Either may be null, for example when the status was
	 * not 200 or opening the connection threw, so each is checked separately. A close failure is
	 * printed and not rethrown, so calling this from a finally block cannot replace the caller's
	 * result.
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
	 * 直播房间列表
	 *
	 * @param firstRow 起始行
	 * @param rowNum 条数
	 * @return 直播房间（BookSearchResult）
	 */
	public List<BookSearchResult> loadRooms(final int firstRow, final int rowNum) {
		// The list is created before the try, so callers always get a non-null list. It is empty
		// on a non-200 status or an empty array, and holds the rows parsed so far if an exception
		// stops the loop.
		List<BookSearchResult> list = new ArrayList<BookSearchResult>();
		InputStream inputStream = null;
		HttpURLConnection httpConn = null;
		try {
			httpConn = (HttpURLConnection) new URL("http://api.example/appServer/room/getLiveRoomList.htm" +
					"?firstRow=" + firstRow + "&rowNum=" + rowNum).openConnection();
			httpConn.setConnectTimeout(30 * 1000);
			httpConn.setRequestMethod("GET");
			// Only status 200 is read; any other status returns the empty list without an error.
			if (httpConn.getResponseCode() == 200) {
				inputStream = httpConn.getInputStream();
				final String jsonData = AppUtils.readStream(inputStream );
				final JSONArray jsonArray = new JSONArray(jsonData);
				int length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					BookSearchResult room = new BookSearchResult();
					// A key is copied only when it is present, so missing fields keep
					// BookSearchResult's defaults. A non-numeric value makes getInt throw, which
					// ends the loop through the catch block.
					if(jsonObject.has("live_room_id"))
						room.setRoomNumber(jsonObject.getInt("live_room_id"));
					if(jsonObject.has("live_user_id"))
						room.setHostId(jsonObject.getInt("live_user_id"));
					// The string room_name is stored through setRoomId and the int live_room_id
					// through setRoomNumber, so the names on the two sides do not line up one to
					// one.
					if(jsonObject.has("room_name"))
						room.setRoomId(jsonObject.getString("room_name"));
					if(jsonObject.has("nick_name"))
						room.setSingerName(jsonObject.getString("nick_name"));
					if(jsonObject.has("image"))
						room.setPicturePath(jsonObject.getString("image"));
					if(jsonObject.has("video_url"))
						room.setUrl(jsonObject.getString("video_url"));
					list.add(room);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(httpConn, inputStream);
		}
		return list;
	}

	/**
	 * Pages through the sounds of the host user given by live_user_id with the same
	 * firstRow/rowNum scheme as loadRooms. Each element becomes a FileEntry, and failures are
	 * handled the same way: printed, returning the partial list.
	 */
	public List<FileEntry> fetchLiveSounds(final int live_user_id, final int firstRow, final int rowNum) {
		List<FileEntry> list = new ArrayList<FileEntry>();
		InputStream inputStream = null;
		HttpURLConnection httpConn = null;
		try {
			httpConn = (HttpURLConnection) new URL("http://api.example/appServer/room/getLiveSoundList.htm" +
					"?user_id=" + live_user_id
					+ "&firstRow=" + firstRow + "&rowNum=" + rowNum).openConnection();
			httpConn.setConnectTimeout(30 * 1000);
			httpConn.setRequestMethod("GET");
			if (httpConn.getResponseCode() == 200) {
				inputStream = httpConn.getInputStream();
				final String jsonData = AppUtils.readStream(inputStream );
				final JSONArray jsonArray = new JSONArray(jsonData);
				int length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					FileEntry entry = new FileEntry();
					if(jsonObject.has("id"))
						entry.setId(jsonObject.getInt("id"));
					if(jsonObject.has("s_name"))
						entry.setName(jsonObject.getString("s_name"));
					// create_time is read as a long, not an int, so values past the int range are
					// kept.
					if(jsonObject.has("create_time"))
						entry.setCreateTime(jsonObject.getLong("create_time"));
					if(jsonObject.has("user_id"))
						entry.setUserId(jsonObject.getInt("user_id"));
					if(jsonObject.has("s_artist"))
						entry.setArtist(jsonObject.getString("s_artist"));
					list.add(entry);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(httpConn, inputStream);
		}
		return list;
	}
	
	/**
	 * 选择声音
	 * @param live_user_id 主播用户id
	 * @param live_room_id	直播间id
	 * @param user_id	听众id
	 * @param sound_id  声音id
	 * @return	返回结果
	 * @throws CodeException
	 */
	public boolean selectMusicBySoundId(final int live_user_id, final int live_room_id, final int user_id, final int sound_id) throws CodeException {
		// -1 marks that no server error was seen. Only the "error" branch changes it, and the
		// check after finally turns any other value into a CodeException.
		String error = null;
		int error_code = -1;
		InputStream inputStream = null;
		HttpURLConnection httpConn = null;
		try {
			httpConn = (HttpURLConnection) new URL("http://api.example/appServer/room/selectMusicBySoundId.htm" +
					"?live_user_id=" + live_user_id 
					+ "&live_room_id=" + live_room_id
					+"&user_id=" + user_id
					+ "&sound_id=" + sound_id).openConnection();
			httpConn.setConnectTimeout(30 * 1000);
			httpConn.setRequestMethod("GET");
			if (httpConn.getResponseCode() == 200) {
				inputStream = httpConn.getInputStream();
				final String jsonData = AppUtils.readStream(inputStream);
				final JSONArray jsonArray = new JSONArray(jsonData);
				// Only the first array element is used. An empty array makes getJSONObject(0)
				// throw; the exception is caught and the method returns false.
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				// "result" is checked before "error", so when both are present the flag is
				// returned and nothing is thrown. The finally block still closes the connection on
				// this early return.
				if (jsonObject.has("result"))
					return jsonObject.getBoolean("result");
				if (jsonObject.has("error")) {
					error = jsonObject.getString("error");
					// If "error" is present but "error_code" is not, getInt throws before
					// error_code changes, so the method returns false instead of throwing.
					error_code = jsonObject.getInt("error_code");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(httpConn, inputStream);
		}
		// The throw is outside the try, so catch (Exception) cannot swallow it. For example, the
		// body [{"error":"busy","error_code":3}] leads to CodeException("busy", 3).
		if (error_code != -1) 
			throw new CodeException(error, error_code);
		return false;
	}
	
	/**
	 * 按歌名点歌
	 * @param live_user_id	//房间所有人
	 * @param live_room_id	//房间id
	 * @param user_id	//听众id
	 * @param music_name 歌名
	 * @return	点歌结果
	 * @throws CodeException
	 */
	public boolean selectMusicByName(final int live_user_id, final int live_room_id, final int user_id, final String music_name) throws CodeException {
		// Follows the same request, parse and error path as selectMusicBySoundId, but names the
		// song instead of giving a sound id.
		String error = null;
		int error_code = -1;
		InputStream inputStream = null;
		HttpURLConnection httpConn = null;
		
		try {
			// music_name is free text, so it is URL-encoded; otherwise a space or '&' in it would
			// break the query. The int parameters are appended as they are.
			httpConn = (HttpURLConnection) new URL("http://api.example/appServer/room/selectMusicByMusicName.htm" +
					"?live_user_id=" + live_user_id 
					+ "&live_room_id=" + live_room_id
					+"&user_id=" + user_id
					+ "&music_name=" + URLEncoder.encode(music_name)).openConnection();
			httpConn.setConnectTimeout(30 * 1000);
			httpConn.setRequestMethod("GET");
			if (httpConn.getResponseCode() == 200) {
				inputStream = httpConn.getInputStream();
				final String jsonData = AppUtils.readStream(inputStream);
				final JSONArray jsonArray = new JSONArray(jsonData);
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				if (jsonObject.has("result"))
					return jsonObject.getBoolean("result");
				if (jsonObject.has("error")) {
					error = jsonObject.getString("error");
					error_code = jsonObject.getInt("error_code");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(httpConn, inputStream);
		}
		if (error_code != -1) 
			throw new CodeException(error, error_code);
		return false;
	}
}
