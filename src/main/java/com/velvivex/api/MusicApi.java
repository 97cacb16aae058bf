/*
 * Client for the music GET endpoints: song details, a user's uploaded or original songs with their
 * comments, comment lists, unopened songs, other users' songs, and deletion of songs and comments.
 * Every method follows one sequence: build the query string, open an HttpURLConnection with a
 * 30-second connect timeout, read and parse the JSON array body only on status 200, map objects
 * onto model classes, then disconnect. The methods share no fields. List methods return raw Lists
 * whose element type depends on the method. Deletions report through strings, except
 * deleteMusicComment, which raises CodeException when the server returns an error.
 */
package com.velvivex.api;

import com.velvivex.crash.CodeException;
import com.velvivex.model.CardInfo;
import com.velvivex.model.LyricBlock;
import com.velvivex.model.SectionGroup;
import com.velvivex.model.SongInfo;
import com.velvivex.model.UserProfile;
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
 * Holds no state, so instances can be shared freely; each call opens its own connection.
 */
public class MusicApi {
	/**
	 * Reads only the first object of the response. The unconditional getString and getInt calls
	 * make every one of these keys required, so a single missing key throws JSONException and no
	 * profile is returned. macId is UTF-8 encoded and sent as unique_id.
	 */
	public UserProfile getMusicInfo(int musicId, String macId, int userid)
			throws IOException, JSONException {
		HttpURLConnection conn = null;
		String path = "http://api.musicapp.example/appServer/music/getMusicInfoById.htm?music_id="
				+ musicId + "&unique_id=" + URLEncoder.encode(macId, "UTF-8") + "&user_id="+userid;
		URL url = new URL(path);
		conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(30000);

		UserProfile userProfile = new UserProfile();
		// 默认就是GET提交
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			String json = AppUtils
					.readStream(conn.getInputStream());

			JSONArray jsonarr = new JSONArray(json);

			JSONObject jsonObject = jsonarr.getJSONObject(0);

			userProfile.setMusicName(jsonObject.getString("music_name"));
			userProfile.setUpId(jsonObject.getInt("up_id"));
			userProfile
					.setLrcAddress(jsonObject.getString("lrc_address"));
			userProfile.setNumComment(jsonObject.getString("num_comment"));
			userProfile.setMusicAddress(jsonObject.getString("music_address"));
			userProfile.setMusicImageAddress(jsonObject.getString("music_image_address"));
			userProfile.setUserId(jsonObject.getInt("user_id"));
			userProfile.setFlowers(jsonObject.getString("flowers"));
			userProfile.setNumListen(jsonObject.getString("num_listen"));
			userProfile.setUserLevel(jsonObject.getInt("user_level"));
			userProfile.setIntroduce(jsonObject.getString("introduce"));
			userProfile.setFansNum(jsonObject.getInt("fans_num"));
			userProfile.setIsHechang(jsonObject.getString("is_hechang"));
			userProfile.setNickName(jsonObject.getString("nick_name"));
			userProfile.setWithHeadImage(jsonObject.getString("with_headImg"));
			userProfile.setHechangNum(jsonObject.getInt("hechang_num"));
			userProfile.setTimes(jsonObject.getString("times"));
			userProfile.setUseShopId(jsonObject.getInt("use_shop_id"));
			userProfile.setWithIdText(jsonObject.getString("with_id"));
			userProfile.setUserId(jsonObject.getInt("user_id"));
			// "flowers" is read twice, as text and as an int; getInt accepts a numeric string, so
			// a value of "12" yields both "12" and 12.
			userProfile.setFlowerCount(jsonObject.getInt("flowers"));
			userProfile.setUserName(jsonObject.getString("user_name"));			
			userProfile.setAboutMusic(jsonObject.getString("about_music"));
			userProfile.setUserHeadImage(jsonObject
					.getString("user_headImage"));
			
			// score_avg and score_sum may arrive as empty strings, and getInt on "" would throw.
			// The int setters therefore run only for non-empty text and otherwise keep their
			// defaults. The keys themselves must exist, because getString throws on a missing key.
			if (!jsonObject.getString("score_avg").equalsIgnoreCase("")) {
				userProfile.setScoreAvg(jsonObject.getInt("score_avg"));
			}
			
			if (!jsonObject.getString("score_sum").equalsIgnoreCase("")) {
				userProfile.setScoreSum(jsonObject.getInt("score_sum"));
			}
			
			if (jsonObject.has("is_hechang")) {
				userProfile.setIsHechang(jsonObject.getString("is_hechang"));
			}
			
			// A non-empty with_id goes through getInt into setWithId. An empty with_id calls
			// setWithUserId(-1) and leaves withId unset. The with_user_id block below overwrites
			// withUserId whenever that key is present.
			if (jsonObject.has("with_id")) {
				if(!"".equals(jsonObject.getString("with_id")))
				userProfile.setWithId(Integer.valueOf(
						jsonObject.getInt("with_id")).intValue());
				else
				userProfile.setWithUserId(-1);	
			}
			
			if (jsonObject.has("with_headImg")) {
				userProfile.setWithHeadImg(jsonObject
						.getString("with_headImg"));
			}
			
			// with_user_id is parsed with Integer.valueOf on its text, so a non-numeric value
			// throws NumberFormatException rather than JSONException. An empty string sets -1.
			if (jsonObject.has("with_user_id")) {
				if(!"".equals(jsonObject.getString("with_user_id")))
				userProfile.setWithUserId(Integer.valueOf(
						jsonObject.getString("with_user_id")).intValue());
				else
				userProfile.setWithUserId(-1);	
			}
			
			if (jsonObject.has("hechang_num")) {
				userProfile.setHechangNumText(jsonObject.getString("hechang_num"));
			}
			
			if (jsonObject.has("about_music")) {
				userProfile.setAboutMusic(jsonObject.getString("about_music"));
			}
		}

		if (conn != null) {
			conn.disconnect();
		}

		return userProfile;
	}

	/**
	 * Sends the same request as getMusicInfo plus a UTF-8 encoded music_type parameter, and maps
	 * the response identically; a mapping change made in one method needs the same change in the
	 * other to keep them consistent.
	 */
	public UserProfile getMusicInfoWithType(int musicId, String macId, int userid, String musicType)
			throws IOException, JSONException {
		HttpURLConnection conn = null;
		String path = "http://api.musicapp.example/appServer/music/getMusicInfoById.htm?music_id="
				+ musicId + "&unique_id=" + URLEncoder.encode(macId, "UTF-8") + "&user_id="+userid +"&music_type="+ URLEncoder.encode(musicType, "UTF-8");
		URL url = new URL(path);
		conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(30000);

		UserProfile userProfile = new UserProfile();
		// 默认就是GET提交
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			String json = AppUtils
					.readStream(conn.getInputStream());

			JSONArray jsonarr = new JSONArray(json);

			JSONObject jsonObject = jsonarr.getJSONObject(0);

			userProfile.setMusicName(jsonObject.getString("music_name"));
			userProfile.setUpId(jsonObject.getInt("up_id"));
			userProfile
					.setLrcAddress(jsonObject.getString("lrc_address"));
			userProfile.setNumComment(jsonObject.getString("num_comment"));
			userProfile.setMusicAddress(jsonObject.getString("music_address"));
			userProfile.setMusicImageAddress(jsonObject.getString("music_image_address"));
			userProfile.setUserId(jsonObject.getInt("user_id"));
			userProfile.setFlowers(jsonObject.getString("flowers"));
			userProfile.setNumListen(jsonObject.getString("num_listen"));
			userProfile.setUserLevel(jsonObject.getInt("user_level"));
			userProfile.setIntroduce(jsonObject.getString("introduce"));
			userProfile.setFansNum(jsonObject.getInt("fans_num"));
			userProfile.setIsHechang(jsonObject.getString("is_hechang"));
			userProfile.setNickName(jsonObject.getString("nick_name"));
			userProfile.setWithHeadImage(jsonObject.getString("with_headImg"));
			userProfile.setHechangNum(jsonObject.getInt("hechang_num"));
			userProfile.setTimes(jsonObject.getString("times"));
			userProfile.setUseShopId(jsonObject.getInt("use_shop_id"));
			userProfile.setWithIdText(jsonObject.getString("with_id"));
			userProfile.setUserId(jsonObject.getInt("user_id"));
			userProfile.setFlowerCount(jsonObject.getInt("flowers"));
			userProfile.setUserName(jsonObject.getString("user_name"));			
			userProfile.setAboutMusic(jsonObject.getString("about_music"));
			userProfile.setUserHeadImage(jsonObject
					.getString("user_headImage"));
			
			if (!jsonObject.getString("score_avg").equalsIgnoreCase("")) {
				userProfile.setScoreAvg(jsonObject.getInt("score_avg"));
			}
			
			if (!jsonObject.getString("score_sum").equalsIgnoreCase("")) {
				userProfile.setScoreSum(jsonObject.getInt("score_sum"));
			}
			
			if (jsonObject.has("is_hechang")) {
				userProfile.setIsHechang(jsonObject.getString("is_hechang"));
			}
			
			if (jsonObject.has("with_id")) {
				if(!"".equals(jsonObject.getString("with_id")))
				userProfile.setWithId(Integer.valueOf(
						jsonObject.getInt("with_id")).intValue());
				else
				userProfile.setWithUserId(-1);	
			}
			
			if (jsonObject.has("with_headImg")) {
				userProfile.setWithHeadImg(jsonObject
						.getString("with_headImg"));
			}
			
			if (jsonObject.has("with_user_id")) {
				if(!"".equals(jsonObject.getString("with_user_id")))
				userProfile.setWithUserId(Integer.valueOf(
						jsonObject.getString("with_user_id")).intValue());
				else
				userProfile.setWithUserId(-1);	
			}
			
			if (jsonObject.has("hechang_num")) {
				userProfile.setHechangNumText(jsonObject.getString("hechang_num"));
			}
			
			if (jsonObject.has("about_music")) {
				userProfile.setAboutMusic(jsonObject.getString("about_music"));
			}
		}

		if (conn != null) {
			conn.disconnect();
		}

		return userProfile;
	}
	
    /**
     * Returns "true" or "false" from the first object's result, the error text when result is
     * missing or null, and "" on a non-200 status. The "true" check is exact, so a result of "1"
     * returns "false".
     */
    public String deleteUploadMusic(int user_id,int music_id) throws IOException,
			JSONException {

		HttpURLConnection conn = null;
		String path = "http://api.musicapp.example/appServer/music/delUploadMusic.htm?user_id="
				+ user_id + "&music_id=" + music_id;

		URL url = new URL(path);
		conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(30000);
		// 默认就是GET提交
		conn.setRequestMethod("GET");
        String result="";
		if (conn.getResponseCode() == 200) {

			String json = AppUtils
					.readStream(conn.getInputStream());

			JSONArray jsonarr = new JSONArray(json);

			JSONObject jsonObject = jsonarr.getJSONObject(0);
			 if(jsonObject.isNull("result"))
         	{
         		result = jsonObject.getString("error").toString();
         	}
	        else
	        	result = "true".equals(jsonObject.getString("result").toString()) ? "true"
					: "false";
		}

		if (conn != null) {
			conn.disconnect();
		}

		return result;
	}
    
    /**
     * Builds one CardInfo per element in server order. All six keys are required; a single
     * incomplete comment throws JSONException and nothing is returned.
     */
    public List getMusicComments(int music_id, int first_row, int max_row)
			throws IOException, JSONException {
		List comments = new ArrayList();
		HttpURLConnection conn = null;
		String path = "http://api.musicapp.example/appServer/music/getCommentByIdAll.htm?music_id="
				+ music_id + "&firstRow=" + first_row + "&rowNum=" + max_row;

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

				CardInfo object = new CardInfo();
				object.setCommentId(jsonObject.getInt("comment_id"));
				object.setCommentInfo(jsonObject.getString("comment_info"));
				object.setNickName(jsonObject.getString("nick_name"));
				object.setTimes(jsonObject.getString("times"));
				object.setUserHeadImage(jsonObject
						.getString("user_headImage"));
				object.setUserId(jsonObject.getInt("user_id"));

				comments.add(object);
			}
		}

		if (conn != null) {
			conn.disconnect();
		}

		return comments;
	}
    
    /**
     * Produces one LyricBlock per element, with myMusicComments sent as the "comments" query
     * parameter. Every element must carry a "comments" array, or getJSONArray throws; that array
     * becomes the block's CardInfo list. setJson keeps the full element text so later code can
     * reach fields not mapped here.
     */
    public List getMusicInfosByUser(int user_id, int myMusicComments, int first_row, int max_row)
			throws IOException, JSONException {
		List comments = new ArrayList();
		HttpURLConnection conn = null;
		String path = "http://api.musicapp.example/appServer/music/getMusicInfoByUser.htm?user_id="
				+ user_id + "&comments=" + myMusicComments + "&firstRow=" + first_row + "&rowNum=" + max_row;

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

				LyricBlock object = new LyricBlock();
				object.setMusicName(jsonObject.getString("music_name"));
				object.setNickName(jsonObject.getString("nick_name"));
				object.setUpId(jsonObject.getInt("up_id"));
				object
						.setLrcAddress(jsonObject.getString("lrc_address"));
				object.setNumComment(jsonObject.getString("num_comment"));
				object.setMusicAddress(jsonObject.getString("music_address"));
				object.setMusicImageAddress(jsonObject.getString("music_image_address"));
				object.setUserId(jsonObject.getInt("user_id"));
				object.setFlowers(jsonObject.getString("flowers"));
				object.setNumListen(jsonObject.getString("num_listen"));
				object.setAboutMusic(jsonObject.getString("about_music"));
				object.setTimes(jsonObject.getString("times"));
				object.setJson(jsonObject.toString());
				
				JSONArray musicCommentsArray = jsonObject.getJSONArray("comments");
				
				List musicCommentList = new ArrayList();
				if (musicCommentsArray.length() > 0) {
					for (int j = 0; j < musicCommentsArray.length(); j++) {
						JSONObject musicCommentsObject = musicCommentsArray.getJSONObject(j);
						
						CardInfo cardinfo = new CardInfo();
				        cardinfo.setCommentId(musicCommentsObject.getInt("comment_id"));
				        cardinfo.setCommentInfo(musicCommentsObject.getString("comment_info"));
				        cardinfo.setTimes(musicCommentsObject.getString("times"));
				        cardinfo.setUserHeadImage(musicCommentsObject
								.getString("user_headImage"));
				        cardinfo.setUserId(musicCommentsObject.getInt("user_id"));
				        cardinfo.setNickName(musicCommentsObject.getString("nick_name"));
												
						musicCommentList.add(cardinfo);
					}
				}
				
				object.setComments(musicCommentList);

				comments.add(object);
			}
		}

		if (conn != null) {
			conn.disconnect();
		}

		return comments;
	}
    
    /**
     * Same result rules as deleteUploadMusic, against the original-music endpoint.
     */
    public String deleteOriginalMusic(int user_id,int music_id) throws IOException,
	JSONException {

    	HttpURLConnection conn = null;
    	String path = "http://api.musicapp.example/appServer/music/delOriginalMusic.htm?user_id="
    			+ user_id + "&music_id=" + music_id;

    	URL url = new URL(path);
    	conn = (HttpURLConnection) url.openConnection();
    	conn.setConnectTimeout(30000);
    	// 默认就是GET提交
    	conn.setRequestMethod("GET");
    	String result="";
    	if (conn.getResponseCode() == 200) {

    		String json = AppUtils
    		.readStream(conn.getInputStream());

    		JSONArray jsonarr = new JSONArray(json);

    		JSONObject jsonObject = jsonarr.getJSONObject(0);
    		if(jsonObject.isNull("result"))
    		{
    			result = jsonObject.getString("error").toString();
    		}
    		else
    			result = "true".equals(jsonObject.getString("result").toString()) ? "true"
    					: "false";
    	}

    	if (conn != null) {
    		conn.disconnect();
    	}

    	return result;
    }
    
    /**
     * A response without result becomes a CodeException carrying the server's error text and
     * error_code. The return value is therefore only "true", "false" or "" for a non-200 status.
     * Example: [{"error":"x","error_code":3}] throws CodeException("x", 3), and error_code must be
     * present and numeric.
     */
    public String deleteMusicComment(int user_id,int upId,int commentId)  throws CodeException,IOException, JSONException{
    	HttpURLConnection conn = null;
    	String path = "http://api.musicapp.example/appServer/trends/delMusicComment.htm?user_id="
    		+ user_id +"&up_id="+upId+"&comment_id="+commentId;
    	URL url = new URL(path);
    	conn = (HttpURLConnection) url.openConnection();
    	conn.setConnectTimeout(30000);
      // 默认就是GET提交
    	conn.setRequestMethod("GET");
    	String result = "";
    	if (conn.getResponseCode() == 200) {
    		String json = AppUtils.readStream( conn.getInputStream());
    		JSONArray jsonarr = new JSONArray(json);
    		JSONObject jsonObject = jsonarr.getJSONObject(0);
            if(jsonObject.isNull("result"))
            {
            	String error=jsonObject.getString("error").toString();
            	int error_code=jsonObject.getInt("error_code");
            	throw new CodeException(error,error_code);
            }
            else
        	    result = "true".equals(jsonObject.getString("result").toString()) ? "true" : "false";
    	  }
    	if (conn != null)
    	  conn.disconnect();
         return result;
        }
    
    /**
     * Follows getMusicInfosByUser field for field and adds singer, writer, songster and tag, all
     * required. A song missing any of them, or missing its comments array, throws JSONException
     * for the whole page.
     */
    public List getOriginalMusicInfosByUser(int user_id, int myMusicComments, int first_row, int max_row)
			throws IOException, JSONException {
		List comments = new ArrayList();
		HttpURLConnection conn = null;
		String path = "http://api.musicapp.example/appServer/music/getOriginalMusicInfoByUser.htm?user_id="
				+ user_id + "&comments=" + myMusicComments + "&firstRow=" + first_row + "&rowNum=" + max_row;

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

				LyricBlock object = new LyricBlock();
				object.setMusicName(jsonObject.getString("music_name"));
				object.setNickName(jsonObject.getString("nick_name"));
				object.setUpId(jsonObject.getInt("up_id"));
				object
						.setLrcAddress(jsonObject.getString("lrc_address"));
				object.setNumComment(jsonObject.getString("num_comment"));
				object.setMusicAddress(jsonObject.getString("music_address"));
				object.setMusicImageAddress(jsonObject.getString("music_image_address"));
				object.setUserId(jsonObject.getInt("user_id"));
				object.setFlowers(jsonObject.getString("flowers"));
				object.setNumListen(jsonObject.getString("num_listen"));
				object.setAboutMusic(jsonObject.getString("about_music"));
				object.setTimes(jsonObject.getString("times"));
				object.setSinger(jsonObject.getString("singer"));				
				object.setWriter(jsonObject.getString("writer"));				
				object.setSongster(jsonObject.getString("songster"));
				object.setTag(jsonObject.getString("tag"));	
				object.setJson(jsonObject.toString());
				
				JSONArray musicCommentsArray = jsonObject.getJSONArray("comments");
				
				List musicCommentList = new ArrayList();
				if (musicCommentsArray.length() > 0) {
					for (int j = 0; j < musicCommentsArray.length(); j++) {
						JSONObject musicCommentsObject = musicCommentsArray.getJSONObject(j);
						
						CardInfo cardinfo = new CardInfo();
				        cardinfo.setCommentId(musicCommentsObject.getInt("comment_id"));
				        cardinfo.setCommentInfo(musicCommentsObject.getString("comment_info"));
				        cardinfo.setTimes(musicCommentsObject.getString("times"));
				        cardinfo.setUserHeadImage(musicCommentsObject
								.getString("user_headImage"));
				        cardinfo.setUserId(musicCommentsObject.getInt("user_id"));
				        cardinfo.setNickName(musicCommentsObject.getString("nick_name"));
												
						musicCommentList.add(cardinfo);
					}
				}
				
				object.setComments(musicCommentList);

				comments.add(object);
			}
		}

		if (conn != null) {
			conn.disconnect();
		}

		return comments;
	}

	/**
	 * 更新用户所开启的音乐信息
	 * @param user_id
	 * @param up_id
	 * @param about_music
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	public int updateMusicOpen(int user_id,int up_id,String about_music)throws IOException,JSONException{
		// Returns the up_id from the first response object, or -1 when the status is not 200 or
		// the key is absent. about_music is encoded with the platform default charset through the
		// single-argument encode.
		String path = "http://api.server.example/appServer/music/updateMusicIsOpen.htm?user_id="
				+user_id+"&up_id="+up_id+"&about_music="+URLEncoder.encode(about_music);
		int result=-1;
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(30000);
		conn.setRequestMethod("GET");
		if(conn.getResponseCode()==200){
			InputStream inputStream = conn.getInputStream();
			String json = AppUtils.readStream(inputStream);
			JSONArray jsonArray = new JSONArray(json);
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				if(jsonObject.has("up_id"))
					result = jsonObject.getInt("up_id");

		}
		if(conn!=null){
			conn.disconnect();
		}
		return result;
		
	}
	
	
	
	/**
	 * 取得所有用户还未设定为开启状态的音乐列表。
	 * @param user_id
	 * @param firstRow
	 * @param rowNum
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	public List listNotOpenMusic(int user_id,int firstRow,int rowNum)throws IOException,JSONException{
		String path = "http://api.server.example/appServer/music/getNotOpenMusic.htm?user_id="+user_id+"&firstRow="+firstRow+"&rowNum="+rowNum;
		List list = new ArrayList();
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(30000);
		conn.setRequestMethod("GET");
		if(conn.getResponseCode()==200){
			InputStream inputStream = conn.getInputStream();
			String json = AppUtils.readStream(inputStream);
			JSONArray jsonArray = new JSONArray(json); 
			int length = jsonArray.length();
			for (int i=0;i<length;i++){
				SongInfo songInfo=new SongInfo();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// An element whose total equals 0 ends parsing immediately and returns the songs
				// gathered so far, skipping the trailing removal below. An element with a non-zero
				// total is still mapped as a song.
				if(jsonObject.has("total")){
					if(jsonObject.getInt("total")==0){
						return list;
					}
				}
				if(jsonObject.has("music_name")){
					songInfo.setTitle(jsonObject.getString("music_name"));
				}
				if(jsonObject.has("up_id")){
					// Fields land in SongInfo setters unrelated to their keys: up_id in
					// setPageIndexValue, user_id in setPageSize and times in setCoverUrl. The
					// numeric counts are turned into text by appending "".
					songInfo.setPageIndexValue(jsonObject.getInt("up_id"));
				}
				if(jsonObject.has("lrc_address")){
					songInfo.setDescription(jsonObject.getString("lrc_address"));
				}
				if(jsonObject.has("num_comment")){
					songInfo.setDuration(jsonObject.getInt("num_comment")+"");
				}
				if(jsonObject.has("music_address")){
					songInfo.setArtist(jsonObject.getString("music_address"));
				}
				if(jsonObject.has("music_image_address")){
					songInfo.setAlbum(jsonObject.getString("music_image_address"));
				}
				if(jsonObject.has("times")){
					songInfo.setCoverUrl(jsonObject.getString("times"));
				}
				if(jsonObject.has("user_id")){
					songInfo.setPageSize(jsonObject.getInt("user_id"));
				}
				if(jsonObject.has("flowers")){
					songInfo.setUrl(jsonObject.getInt("flowers")+"");
				}
				if(jsonObject.has("num_listen")){
					songInfo.setLyricUrl(jsonObject.getInt("num_listen")+"");
				}
				
				list.add(songInfo);
			}
			// After the loop the last parsed entry is removed, so a response of four objects
			// yields three SongInfo items. The length check keeps an empty array from calling
			// remove(-1).
			if(length>0)
				list.remove(list.size()-1);
		}
		if(conn!=null){
			conn.disconnect();
		}
		
		
		return list;
		
	}
	
	
	/**
	 * 取得其它用户音乐列表。
	 * @param m_name
	 * @param firstRow
	 * @param rowNum
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	public List findOtherMusic(String m_name,int firstRow,int rowNum)throws IOException,JSONException{
		// Returns one SectionGroup per element; m_name is encoded with the platform default
		// charset. Apart from num_comment and comments, every key read here is required, and
		// fans_num is stored as title text.
		String path = "http://api.server.example/appServer/music/findOtherMusic.htm?m_name="+URLEncoder.encode(m_name)+"&firstRow="+firstRow+"&rowNum="+rowNum;
		java.util.List list = new ArrayList();
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(30000);
		conn.setRequestMethod("GET");
		if(conn.getResponseCode()==200){
			InputStream inputStream = conn.getInputStream();
			String json = AppUtils.readStream(inputStream);
			JSONArray jsonArray = new JSONArray(json); 
			int length = jsonArray.length();
			for (int i=0;i<length;i++){
				SectionGroup dataBean=new SectionGroup();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				if(jsonObject.has("num_comment")){
					dataBean.setNumComment(jsonObject.getInt("num_comment")+"");
				}
				dataBean.setMusicAddress(jsonObject.getString("music_address"));
				dataBean.setTitle(jsonObject.getInt("fans_num")+"");
				dataBean.setNickName(jsonObject.getString("nick_name"));
				dataBean.setMusicName(jsonObject.getString("music_name"));
				dataBean.setFlowerNum(jsonObject.getString("flower_num"));
				dataBean.setTimes(jsonObject.getString("times"));
				dataBean.setAboutMusic(jsonObject.getString("about_music"));
				dataBean.setUserLevel(jsonObject.getInt("user_level"));
				dataBean.setNumListen(jsonObject.getInt("num_listen")+"");
				// The comments value is kept whole through setSubtitle and also parsed as a JSON
				// array. Each entry maps comment_info to setImageUrl, nick_name to setTitle and
				// user_headImage to setLinkUrl; an element without comments gets no items set.
				if(jsonObject.has("comments")){
					dataBean.setSubtitle(jsonObject.getString("comments"));
					JSONArray arrayRecommend = new JSONArray(jsonObject.getString("comments"));
					int lengthRecommend = arrayRecommend.length();
					List recommends = new ArrayList();
					for (int j=0;j<lengthRecommend;j++){
						JSONObject objectRecommend = arrayRecommend.getJSONObject(j);
						CardInfo oo = new CardInfo();
						oo.setImageUrl(objectRecommend.getString("comment_info"));
						oo.setTitle(objectRecommend.getString("nick_name"));
						oo.setLinkUrl(objectRecommend.getString("user_headImage"));
						recommends.add(oo);
					}
					dataBean.setItems(recommends);
				}
				dataBean.setHeadImage(jsonObject.getString("user_headImage"));
				dataBean.setUpId(jsonObject.getInt("up_id"));
				dataBean.setUserId(jsonObject.getInt("user_id"));
				dataBean.setLrcAddress(jsonObject.getString("lrc_address"));
				list.add(dataBean);
			}
		}
		if(conn!=null)
			conn.disconnect();
		return list;
	}

	
}
