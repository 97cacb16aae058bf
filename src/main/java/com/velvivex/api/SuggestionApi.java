/*
 * Fetches three paged song lists from the server's suggestion endpoints and converts each into a
 * List of SongEntry objects. The three methods differ only in the endpoint path. Each sends
 * firstRow and rowNum unchanged in a GET query, uses a 10 000 ms connect timeout, parses the body
 * only on status 200 and disconnects afterwards. Unlike the shop replies, each reply here is one
 * flat JSON array of song objects. Several JSON keys are stored in SongEntry fields with unrelated
 * names, so the per-key mapping is kept identical across the three methods, and entries from any
 * list can be read the same way.
 */
package com.velvivex.api;

import com.velvivex.model.SongEntry;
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

public class SuggestionApi {

	/**
	 * Requests the strength list. With firstRow 0 and rowNum 20 the query ends in
	 * firstRow=0&rowNum=20, and no paging arithmetic is done here.
	 */
	public List getStrengthList(int firstRow,int rowNum) throws IOException,JSONException
	{
		// Raw List holding SongEntry objects; it is returned empty when the status is not 200 or
		// the array has no elements.
		List mediaInfo2List=new ArrayList();

		String urlstring="http://api.karaoke-app.example/appServer/suggestions/getStrengthList.htm?firstRow="+firstRow+"&rowNum="+rowNum;
		HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(urlstring).openConnection();
		httpURLConnection.setConnectTimeout(10 * 1000);
		httpURLConnection.setRequestMethod("GET");
		if (httpURLConnection.getResponseCode() == 200) {
			InputStream inputStream = httpURLConnection.getInputStream();
			String result=AppUtils.readStream(inputStream);
			// The body must be a JSON array of objects. A top-level object, or an element that is
			// not an object, makes parsing throw JSONException, which reaches the caller and
			// discards every entry already built.
			JSONArray reslutArray=new JSONArray(result);
			int length=reslutArray.length();
			for(int i=0;i<length;i++)
			{
				JSONObject reslutJSONObject=reslutArray.getJSONObject(i);		
				SongEntry songEntry=new SongEntry();
				// user_level, up_id and user_id are read with getInt, so a value that cannot be
				// read as a number throws JSONException and aborts the whole list; every other key
				// is read as a string.
				if (reslutJSONObject.has("user_level")) {
					songEntry.setUserLevel(reslutJSONObject.getInt("user_level"));
				}
				if (reslutJSONObject.has("music_address")) {
					songEntry.setMusicAddress(reslutJSONObject.getString("music_address"));
				}
				if (reslutJSONObject.has("num_comment")) {
					songEntry.setNumComment(reslutJSONObject.getString("num_comment"));
				}
				// with_user_id is stored through setTitle and is_hechang through setArtist.
				// Together with with_headImg in album, hechang_num in url2, use_shop_id in lyric,
				// with_id in coverUrl and user_sex in localPath, these are the fields whose setter
				// names differ from their keys.
				if (reslutJSONObject.has("with_user_id")) {
					songEntry.setTitle(reslutJSONObject.getString("with_user_id"));
				}
				if (reslutJSONObject.has("is_hechang")) {
					songEntry.setArtist(reslutJSONObject.getString("is_hechang"));
				}
				if (reslutJSONObject.has("nick_name")) {
					songEntry.setNickName(reslutJSONObject.getString("nick_name"));
				}
				if (reslutJSONObject.has("up_id")) {
					songEntry.setUpId(reslutJSONObject.getInt("up_id"));
				}
				if (reslutJSONObject.has("music_name")) {
					songEntry.setMusicName(reslutJSONObject.getString("music_name"));
				}
				if (reslutJSONObject.has("with_headImg")) {
					songEntry.setAlbum(reslutJSONObject.getString("with_headImg"));
				}
				if (reslutJSONObject.has("lrc_address")) {
					songEntry.setLrcAddress(reslutJSONObject.getString("lrc_address"));
				}
				if (reslutJSONObject.has("hechang_num")) {
					songEntry.setUrl2(reslutJSONObject.getString("hechang_num"));
				}
				if (reslutJSONObject.has("use_shop_id")) {
					songEntry.setLyric(reslutJSONObject.getString("use_shop_id"));
				}
				if (reslutJSONObject.has("about_music")) {
					songEntry.setAboutMusic(reslutJSONObject.getString("about_music"));
				}
				// times, flowers, num_comment and num_listen are kept as strings even when the
				// server sends numbers, because getString returns their text form.
				if (reslutJSONObject.has("times")) {
					songEntry.setTimes(reslutJSONObject.getString("times"));
				}
				if (reslutJSONObject.has("with_id")) {
					songEntry.setCoverUrl(reslutJSONObject.getString("with_id"));
				}
				if (reslutJSONObject.has("user_id")) {
					songEntry.setUserId(reslutJSONObject.getInt("user_id"));
				}
				if (reslutJSONObject.has("user_sex")) {
					songEntry.setLocalPath(reslutJSONObject.getString("user_sex"));
				}
				if (reslutJSONObject.has("flowers")) {
					songEntry.setFlowers(reslutJSONObject.getString("flowers"));
				}
				if (reslutJSONObject.has("user_headImage")) {
					songEntry.setUserHeadImage(reslutJSONObject.getString("user_headImage"));
				}
				if (reslutJSONObject.has("num_listen")) {
					songEntry.setNumListen(reslutJSONObject.getString("num_listen"));
				}	
				// One SongEntry is added per array element in server order, even when none of the
				// keys matched, so the list length always equals the array length.
				mediaInfo2List.add(songEntry);
			}
		}
		if (httpURLConnection != null) {
			httpURLConnection.disconnect();
		}
		
		return mediaInfo2List;
	}
	
	
	/**
	 * Same request, timeout and mapping as getStrengthList against the newOfList path; only the
	 * endpoint differs.
	 */
	public List getNewOfList(int firstRow,int rowNum) throws IOException,JSONException
	{
		List mediaInfo2List=new ArrayList();

		String urlstring="http://api.karaoke-app.example/appServer/suggestions/getNewOfList.htm?firstRow="+firstRow+"&rowNum="+rowNum;
		HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(urlstring).openConnection();
		httpURLConnection.setConnectTimeout(10 * 1000);
		httpURLConnection.setRequestMethod("GET");
		if (httpURLConnection.getResponseCode() == 200) {
			InputStream inputStream = httpURLConnection.getInputStream();
			String result=AppUtils.readStream(inputStream);
			// Expects the same flat array of song objects as getStrengthList; a malformed element
			// throws and no partial list is returned.
			JSONArray reslutArray=new JSONArray(result);
			int length=reslutArray.length();
			for(int i=0;i<length;i++)
			{
				JSONObject reslutJSONObject=reslutArray.getJSONObject(i);		
				SongEntry songEntry=new SongEntry();
				// The key-to-setter mapping matches getStrengthList exactly, including the getInt
				// reads of user_level, up_id and user_id and the renamed fields such as with_id in
				// coverUrl.
				if (reslutJSONObject.has("user_level")) {
					songEntry.setUserLevel(reslutJSONObject.getInt("user_level"));
				}
				if (reslutJSONObject.has("music_address")) {
					songEntry.setMusicAddress(reslutJSONObject.getString("music_address"));
				}
				if (reslutJSONObject.has("num_comment")) {
					songEntry.setNumComment(reslutJSONObject.getString("num_comment"));
				}
				if (reslutJSONObject.has("with_user_id")) {
					songEntry.setTitle(reslutJSONObject.getString("with_user_id"));
				}
				if (reslutJSONObject.has("is_hechang")) {
					songEntry.setArtist(reslutJSONObject.getString("is_hechang"));
				}
				if (reslutJSONObject.has("nick_name")) {
					songEntry.setNickName(reslutJSONObject.getString("nick_name"));
				}
				if (reslutJSONObject.has("up_id")) {
					songEntry.setUpId(reslutJSONObject.getInt("up_id"));
				}
				if (reslutJSONObject.has("music_name")) {
					songEntry.setMusicName(reslutJSONObject.getString("music_name"));
				}
				if (reslutJSONObject.has("with_headImg")) {
					songEntry.setAlbum(reslutJSONObject.getString("with_headImg"));
				}
				if (reslutJSONObject.has("lrc_address")) {
					songEntry.setLrcAddress(reslutJSONObject.getString("lrc_address"));
				}
				if (reslutJSONObject.has("hechang_num")) {
					songEntry.setUrl2(reslutJSONObject.getString("hechang_num"));
				}
				if (reslutJSONObject.has("use_shop_id")) {
					songEntry.setLyric(reslutJSONObject.getString("use_shop_id"));
				}
				if (reslutJSONObject.has("about_music")) {
					songEntry.setAboutMusic(reslutJSONObject.getString("about_music"));
				}
				if (reslutJSONObject.has("times")) {
					songEntry.setTimes(reslutJSONObject.getString("times"));
				}
				if (reslutJSONObject.has("with_id")) {
					songEntry.setCoverUrl(reslutJSONObject.getString("with_id"));
				}
				if (reslutJSONObject.has("user_id")) {
					songEntry.setUserId(reslutJSONObject.getInt("user_id"));
				}
				if (reslutJSONObject.has("user_sex")) {
					songEntry.setLocalPath(reslutJSONObject.getString("user_sex"));
				}
				if (reslutJSONObject.has("flowers")) {
					songEntry.setFlowers(reslutJSONObject.getString("flowers"));
				}
				if (reslutJSONObject.has("user_headImage")) {
					songEntry.setUserHeadImage(reslutJSONObject.getString("user_headImage"));
				}
				if (reslutJSONObject.has("num_listen")) {
					songEntry.setNumListen(reslutJSONObject.getString("num_listen"));
				}	
				// Entries keep server order, so the first element of the reply becomes index 0 of
				// the list.
				mediaInfo2List.add(songEntry);
			}
		}
		// Reached only when no exception was thrown above; a parse failure leaves this method
		// before the disconnect.
		if (httpURLConnection != null) {
			httpURLConnection.disconnect();
		}
		
		return mediaInfo2List;
	}
	
	
	/**
	 * Same request, timeout and mapping as the other two methods, against the recommendList path.
	 */
	public List getRecommendList(int firstRow,int rowNum) throws IOException,JSONException
	{
		List mediaInfo2List=new ArrayList();

		String urlstring="http://api.karaoke-app.example/appServer/suggestions/getRecommendList.htm?firstRow="+firstRow+"&rowNum="+rowNum;
		HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(urlstring).openConnection();
		httpURLConnection.setConnectTimeout(10 * 1000);
		httpURLConnection.setRequestMethod("GET");
		if (httpURLConnection.getResponseCode() == 200) {
			InputStream inputStream = httpURLConnection.getInputStream();
			String result=AppUtils.readStream(inputStream);
			// A reply of "[]" gives length 0, so the loop is skipped and an empty list is
			// returned.
			JSONArray reslutArray=new JSONArray(result);
			int length=reslutArray.length();
			for(int i=0;i<length;i++)
			{
				JSONObject reslutJSONObject=reslutArray.getJSONObject(i);		
				SongEntry songEntry=new SongEntry();
				// The mapping is again identical to getStrengthList, so a SongEntry from this list
				// carries its fields in the same places as entries from the other two lists.
				if (reslutJSONObject.has("user_level")) {
					songEntry.setUserLevel(reslutJSONObject.getInt("user_level"));
				}
				if (reslutJSONObject.has("music_address")) {
					songEntry.setMusicAddress(reslutJSONObject.getString("music_address"));
				}
				if (reslutJSONObject.has("num_comment")) {
					songEntry.setNumComment(reslutJSONObject.getString("num_comment"));
				}
				if (reslutJSONObject.has("with_user_id")) {
					songEntry.setTitle(reslutJSONObject.getString("with_user_id"));
				}
				if (reslutJSONObject.has("is_hechang")) {
					songEntry.setArtist(reslutJSONObject.getString("is_hechang"));
				}
				if (reslutJSONObject.has("nick_name")) {
					songEntry.setNickName(reslutJSONObject.getString("nick_name"));
				}
				if (reslutJSONObject.has("up_id")) {
					songEntry.setUpId(reslutJSONObject.getInt("up_id"));
				}
				if (reslutJSONObject.has("music_name")) {
					songEntry.setMusicName(reslutJSONObject.getString("music_name"));
				}
				if (reslutJSONObject.has("with_headImg")) {
					songEntry.setAlbum(reslutJSONObject.getString("with_headImg"));
				}
				if (reslutJSONObject.has("lrc_address")) {
					songEntry.setLrcAddress(reslutJSONObject.getString("lrc_address"));
				}
				if (reslutJSONObject.has("hechang_num")) {
					songEntry.setUrl2(reslutJSONObject.getString("hechang_num"));
				}
				if (reslutJSONObject.has("use_shop_id")) {
					songEntry.setLyric(reslutJSONObject.getString("use_shop_id"));
				}
				if (reslutJSONObject.has("about_music")) {
					songEntry.setAboutMusic(reslutJSONObject.getString("about_music"));
				}
				if (reslutJSONObject.has("times")) {
					songEntry.setTimes(reslutJSONObject.getString("times"));
				}
				if (reslutJSONObject.has("with_id")) {
					songEntry.setCoverUrl(reslutJSONObject.getString("with_id"));
				}
				if (reslutJSONObject.has("user_id")) {
					songEntry.setUserId(reslutJSONObject.getInt("user_id"));
				}
				if (reslutJSONObject.has("user_sex")) {
					songEntry.setLocalPath(reslutJSONObject.getString("user_sex"));
				}
				if (reslutJSONObject.has("flowers")) {
					songEntry.setFlowers(reslutJSONObject.getString("flowers"));
				}
				if (reslutJSONObject.has("user_headImage")) {
					songEntry.setUserHeadImage(reslutJSONObject.getString("user_headImage"));
				}
				if (reslutJSONObject.has("num_listen")) {
					songEntry.setNumListen(reslutJSONObject.getString("num_listen"));
				}	
				// Each element yields exactly one entry, so rowNum bounds the list size only as
				// far as the server honours it.
				mediaInfo2List.add(songEntry);
			}
		}
		if (httpURLConnection != null) {
			httpURLConnection.disconnect();
		}
		
		return mediaInfo2List;
	}
	
	
	

}
