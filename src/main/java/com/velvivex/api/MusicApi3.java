/*
 * Wraps the music server's HTTP endpoints for an Android client. The four upload methods post a
 * local audio file and form fields as multipart data to one upload endpoint, then copy the first
 * object of the returned JSON array onto a BaseBean. The query methods send GET requests through
 * HttpURLConnection and turn each element of the returned JSON array into a model object. Each
 * call builds its own client or connection, so no network state is shared between calls. Every
 * method blocks on network I/O, so callers must run it off the Android main thread.
 */
package com.velvivex.api;

import android.content.Context;

import com.velvivex.model.BaseBean;
import com.velvivex.model.DelimitedText;
import com.velvivex.model.IndexedText;
import com.velvivex.model.MediaInfo;
import com.velvivex.model.NamedCount;
import com.velvivex.model.PageIndicator;
import com.velvivex.model.StringRecord;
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
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicApi3 {
	/**
	 * Set only by the Context constructor; it stays null when the no-argument constructor is used.
	 */
	private Context context;
	public MusicApi3(){
		
	}
	public MusicApi3(Context context){
		this.context = context;
	}

	/*
	 * 上传音乐（音乐）
	 */
	public BaseBean uploadMusic(String user_id, String type, String
			about_music, String songtime, StringRecord record) {		
		// Stays null unless the server answers 200 with a body that does not contain "error", so
		// callers must treat null as a failed upload.
		BaseBean bean = null;	
		HttpPost httpPost = null;
		// A new DefaultHttpClient is built for every upload, so no connections or cookies carry
		// over between calls.
		HttpClient httpClient = new DefaultHttpClient();
		httpPost = new HttpPost("http://music.example/appServer/music/upload.htm"); 
		// BROWSER_COMPATIBLE mode writes only the Content-Disposition header, plus Content-Type
		// for file parts, on each part.
		MultipartEntity mutipart = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
	 
		// There is no existence check here; a missing path fails only when execute() streams the
		// FileBody, and that exception reaches the caller through rethrow.
		File file = new File(record.getFilePath()); 
			HttpResponse httpResponse = null; 
			try {
				// user_id and type go out as given, while the free-text fields below are
				// URL-encoded first. Any null getter value makes URLEncoder.encode throw a
				// NullPointerException, which is rethrown.
				mutipart.addPart("user_id", new StringBody(user_id));
				mutipart.addPart("type", new StringBody(type)); 
				mutipart.addPart("file", new FileBody(file));
				// URLEncoder.encode(String) uses the platform default charset and turns spaces
				// into '+'. For example, "My Song" is sent as "My+Song", so the server must decode
				// it.
				mutipart.addPart("music_name", new StringBody(URLEncoder.encode(record.getMusicName())));
				mutipart.addPart("about_music", new StringBody(URLEncoder.encode(about_music)));
				mutipart.addPart("singer", new StringBody(URLEncoder.encode(record.getSinger())));
				mutipart.addPart("songtime", new StringBody(URLEncoder.encode(songtime)));
				mutipart.addPart("writer", new StringBody(URLEncoder.encode(record.getWriter())));
				mutipart.addPart("songster", new StringBody(URLEncoder.encode(record.getSongster())));
				mutipart.addPart("songster", new StringBody(URLEncoder.encode(record.getSongster())));
				mutipart.addPart("language", new StringBody(URLEncoder.encode(record.getLanguage())));
				mutipart.addPart("contact", new StringBody(URLEncoder.encode(record.getContact())));
				mutipart.addPart("mobile_phone", new StringBody(URLEncoder.encode(record.getMobilePhone())));
				mutipart.addPart("address", new StringBody(URLEncoder.encode(record.getAddress())));
				mutipart.addPart("tag", new StringBody(URLEncoder.encode(record.getTag())));
				httpPost.setEntity(mutipart);   
				
				 // Blocks until the whole multipart body has been sent and the status line has
				 // arrived.
				 httpResponse = httpClient.execute(httpPost); 
				int code = httpResponse.getStatusLine().getStatusCode();
				if (code == 200) {
					// The whole body is read into memory, because both the "error" check and the
					// JSON parse need the complete text.
					String str = AppUtils.readStream(httpResponse.getEntity().getContent());  
					// This is a plain substring test over the raw body. Any occurrence of "error",
					// including one inside a returned field value, skips parsing and leaves the
					// result null.
					if(!str.contains("error")) {			 
					JSONArray jsonArray = new JSONArray(str); 
					// Only the first array element is read. An empty array throws JSONException,
					// and a body that is not a JSON array throws at the line above.
					JSONObject item = jsonArray.getJSONObject(0);
					bean = new BaseBean();
					bean.setExtra(str);
					// Server fields land in BaseBean setters whose names do not match them:
					// create_time goes to token, flowers to url, lrc_address to sign,
					// music_address to type, music_image_address to version, music_name to
					// message, num_comment to nonce, up_id to total, user_id to page and songtime
					// to errorMessage. Callers must read them back through those getters. Absent
					// keys leave the bean's defaults.
					if(item.has("create_time"))
						bean.setToken(item.getString("create_time"));
					if(item.has("flowers"))
						bean.setUrl(item.getString("flowers"));
					if(item.has("lrc_address"))
						bean.setSign(item.getString("lrc_address"));
					if(item.has("music_address"))
						bean.setType(item.getString("music_address"));
					if(item.has("music_image_address"))
						bean.setVersion(item.getString("music_image_address"));
					if(item.has("music_name"))
						bean.setMessage(item.getString("music_name"));
					if(item.has("num_comment"))
						bean.setNonce(item.getString("num_comment"));
					if(item.has("up_id"))
						bean.setTotal(item.getInt("up_id"));
					if(item.has("user_id"))
						bean.setPage(item.getInt("user_id"));
					if(item.has("songtime"))
						bean.setErrorMessage(item.getString("songtime"));
				 
					}
				 
				} 
				
			} catch (Exception e) {

				// rethrow never returns. The throw keyword only tells the compiler that this path
				// ends, so the method needs no return value here.
				throw rethrow(e);
			}	
		return bean;
	 
	}
	/*
	 * 上传录音
	 */
	public BaseBean uploadRecord(String user_id, String type, String file,
			String music_name, String lrc, String about_music, String singer, String isBar,
			String songtime) {

	
		// Unlike uploadMusic, there is no "error" check. Any 200 body that is not a JSON array
		// with at least one object ends in a rethrown JSONException, not a null result.
		BaseBean bean = null;
 
		HttpPost httpPost = null;
		HttpClient httpClient = new DefaultHttpClient();
		httpPost = new HttpPost("http://music.example/appServer/music/upload.htm"); 
		MultipartEntity mutipart = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
	 
		File f = new File(file); 
			HttpResponse httpResponse = null; 
			try {

				mutipart.addPart("user_id", new StringBody(user_id));
				mutipart.addPart("type", new StringBody("record")); 
				mutipart.addPart("file", new FileBody(f));
				mutipart.addPart("music_name", new StringBody(URLEncoder.encode(music_name)));
				mutipart.addPart("lrc", new StringBody(URLEncoder.encode(lrc)));
				mutipart.addPart("about_music", new StringBody(URLEncoder.encode(about_music)));
				mutipart.addPart("singer", new StringBody(URLEncoder.encode(singer)));
				// isOpen takes the isBar argument, and like songtime it is sent without
				// URL-encoding, unlike the text fields above.
				mutipart.addPart("isOpen", new StringBody(isBar));
				mutipart.addPart("songtime", new StringBody(songtime));
				httpPost.setEntity(mutipart);   
				
				 httpResponse = httpClient.execute(httpPost); 
				int code = httpResponse.getStatusLine().getStatusCode();
				if (code == 200) {
					// The bean is created before the body is parsed. A 200 answer therefore yields
					// either a non-null bean or an exception, never null.
					bean = new BaseBean();
				 
					InputStream stream = httpResponse.getEntity().getContent();
					String str = AppUtils.readStream(stream);
					
					JSONArray jsonArray = new JSONArray(str); 
					JSONObject item = jsonArray.getJSONObject(0);
					bean.setExtra(str);
					// extra and rawValue both receive the complete response text, so callers can
					// re-parse fields not copied below.
					bean.setRawValue(str);
					if(item.has("create_time"))
						bean.setToken(item.getString("create_time"));
					if(item.has("flowers"))
						bean.setUrl(item.getString("flowers"));
					if(item.has("lrc_address"))
						bean.setSign(item.getString("lrc_address"));
					if(item.has("music_address"))
						bean.setType(item.getString("music_address"));
					if(item.has("music_image_address"))
						bean.setVersion(item.getString("music_image_address"));
					if(item.has("music_name"))
						bean.setMessage(item.getString("music_name"));
					if(item.has("num_comment"))
						bean.setNonce(item.getString("num_comment"));
					if(item.has("up_id"))
						bean.setTotal(item.getInt("up_id"));
					if(item.has("user_id"))
						bean.setPage(item.getInt("user_id"));
					if(item.has("songtime"))
						bean.setErrorMessage(item.getString("songtime"));
					  
				} 
				
			} catch (Exception e) {
				 
				throw rethrow(e);
			}	
		return bean;
		
		
		
		 
	}
	/*
	 * 上传录音
	 */
	public BaseBean uploadRecordWithRoom(String user_id, String type, String
			file, String music_name, String lrc, String about_music, String singer,
			String isBar, String songtime, String roomname) {

		 
		// Same request and response handling as uploadRecord, plus one extra part that carries the
		// room name.
		BaseBean bean = null;

		HttpPost httpPost = null;
		HttpClient httpClient = new DefaultHttpClient();
		httpPost = new HttpPost("http://music.example/appServer/music/upload.htm"); 
		MultipartEntity mutipart = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
	 
		File f = new File(file); 
			HttpResponse httpResponse = null; 
	 
			try {
			 
				mutipart.addPart("user_id", new StringBody(user_id));
				mutipart.addPart("type", new StringBody("record")); 
				mutipart.addPart("file", new FileBody(f));
				mutipart.addPart("music_name", new StringBody(URLEncoder.encode(music_name)));
				mutipart.addPart("lrc", new StringBody(URLEncoder.encode(lrc)));
				mutipart.addPart("about_music", new StringBody(URLEncoder.encode(about_music)));
				mutipart.addPart("singer", new StringBody(URLEncoder.encode(singer)));
				mutipart.addPart("isOpen", new StringBody(isBar));
				mutipart.addPart("songtime", new StringBody(songtime));
				// The room name is URL-encoded like the other free-text fields, so a null roomname
				// throws before the request is sent.
				mutipart.addPart("of_room_name", new StringBody(URLEncoder.encode(roomname)));
				httpPost.setEntity(mutipart);   
				
				 httpResponse = httpClient.execute(httpPost); 
				int code = httpResponse.getStatusLine().getStatusCode();
				if (code == 200) {
					bean = new BaseBean();
				 
					InputStream stream = httpResponse.getEntity().getContent();
					String str = AppUtils.readStream(stream);
					
					JSONArray jsonArray = new JSONArray(str); 
					JSONObject item = jsonArray.getJSONObject(0);
					bean.setExtra(str);
					bean.setRawValue(str);
					if(item.has("create_time"))
						bean.setToken(item.getString("create_time"));
					if(item.has("flowers"))
						bean.setUrl(item.getString("flowers"));
					if(item.has("lrc_address"))
						bean.setSign(item.getString("lrc_address"));
					if(item.has("music_address"))
						bean.setType(item.getString("music_address"));
					if(item.has("music_image_address"))
						bean.setVersion(item.getString("music_image_address"));
					if(item.has("music_name"))
						bean.setMessage(item.getString("music_name"));
					if(item.has("num_comment"))
						bean.setNonce(item.getString("num_comment"));
					if(item.has("up_id"))
						bean.setTotal(item.getInt("up_id"));
					if(item.has("user_id"))
						bean.setPage(item.getInt("user_id"));
					if(item.has("songtime"))
						bean.setErrorMessage(item.getString("songtime"));
					
				} 
				
			} catch (Exception e) {
				 
				throw rethrow(e);
			}	
		return bean;
	
	
	}
	
	public BaseBean uploadRecordWithHechang(String user_id, String type, String file,
			String music_name, String lrc, String about_music, String singer, String isBar,
			String with_hechang, String with_id ,String songtime) {

			
		// Handles the response like uploadMusic: null when the status is not 200 or the body
		// contains "error", and only extra, not rawValue, holds the raw body.
		BaseBean bean = null;
		HttpPost httpPost = null;
		HttpClient httpClient = new DefaultHttpClient();
		httpPost = new HttpPost("http://music.example/appServer/music/upload.htm"); 
		MultipartEntity mutipart = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
	 
		File f = new File(file); 
			HttpResponse httpResponse = null; 
			try {
				mutipart.addPart("user_id", new StringBody(user_id));
				mutipart.addPart("type", new StringBody("record")); 
				mutipart.addPart("file", new FileBody(f));
				mutipart.addPart("music_name", new StringBody(URLEncoder.encode(music_name)));
				mutipart.addPart("lrc", new StringBody(URLEncoder.encode(lrc)));
				mutipart.addPart("about_music", new StringBody(URLEncoder.encode(about_music)));
				mutipart.addPart("singer", new StringBody(URLEncoder.encode(singer)));
				mutipart.addPart("isOpen", new StringBody(isBar));
				// with_hechang and with_id are sent as given, without URL-encoding, so they are
				// expected to be plain values such as IDs or flags.
				mutipart.addPart("with_hechang", new StringBody(with_hechang));
				mutipart.addPart("with_id", new StringBody(with_id));
				mutipart.addPart("songtime", new StringBody(songtime));
				httpPost.setEntity(mutipart);   
				
				 httpResponse = httpClient.execute(httpPost); 
					int code = httpResponse.getStatusLine().getStatusCode();
					if (code == 200) {
						String str = AppUtils.readStream(httpResponse.getEntity().getContent());  
						if(!str.contains("error")) {			 
						JSONArray jsonArray = new JSONArray(str); 
						JSONObject item = jsonArray.getJSONObject(0);
						bean = new BaseBean();
						bean.setExtra(str);
						if(item.has("create_time"))
							bean.setToken(item.getString("create_time"));
						if(item.has("flowers"))
							bean.setUrl(item.getString("flowers"));
						if(item.has("lrc_address"))
							bean.setSign(item.getString("lrc_address"));
						if(item.has("music_address"))
							bean.setType(item.getString("music_address"));
						if(item.has("music_image_address"))
							bean.setVersion(item.getString("music_image_address"));
						if(item.has("music_name"))
							bean.setMessage(item.getString("music_name"));
						if(item.has("num_comment"))
							bean.setNonce(item.getString("num_comment"));
						if(item.has("up_id"))
							bean.setTotal(item.getInt("up_id"));
						if(item.has("user_id"))
							bean.setPage(item.getInt("user_id"));
						if(item.has("songtime"))
							bean.setErrorMessage(item.getString("songtime"));
					 
						}
					 
					} 
							
			} catch (Exception e) {
				 
				throw rethrow(e);
			}	
		return bean;
	 
	}
	/**
	 * Returns an empty list, not an exception, when the status is not 200. Malformed JSON or a
	 * missing key throws JSONException.
	 */
	public List<IndexedText> getMusicSorts() throws IOException, JSONException {
		
		List<IndexedText>  items = new ArrayList<IndexedText>();
		
		URL url = new URL(
				"http://music.example/appServer/search/getMusicSort.htm");
		HttpURLConnection conn;
		// No connect timeout is set on this connection, unlike getRecommendMusic and
		// getBanzouBanners.
		conn = (HttpURLConnection) url.openConnection();
 
		String s = null;
		// getResponseCode() opens the connection and sends the GET, so any request setting must
		// come before this call.
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			s = AppUtils.readStream(in); 
			
			JSONArray jsonArray = new JSONArray(s);
	    	
	    	int cout=jsonArray.length();  
	  	  
	    	for (int i=0;i<cout;i++)
	    	{
	    		JSONObject item = jsonArray.getJSONObject(i);
		    	IndexedText res = new IndexedText();
		    	// Both keys are required. getInt and getString throw when "id" or "type" is
		    	// missing, which discards every item already collected.
		    	res.setIndex(item.getInt("id"));
		    	res.setText(item.getString("type"));
		    	items.add(res);
	    	}
		}		
		if (conn != null)
	        conn.disconnect();
		return items;
	}
	public List<DelimitedText> getSongersBySort(int sort_id) throws IOException, JSONException {
		
		List<DelimitedText>  items = new ArrayList<DelimitedText>();
		
		URL url = new URL(
				"http://music.example/appServer/search/getSongerBySort.htm?type_id="+sort_id);
		HttpURLConnection conn;
		conn = (HttpURLConnection) url.openConnection();
 
		String s = null;
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			s = AppUtils.readStream(in); 
			
			JSONArray jsonArray = new JSONArray(s);
	    	
	    	int cout=jsonArray.length();  
	  	  
	    	for (int i=0;i<cout;i++)
	    	{
	    		JSONObject item = jsonArray.getJSONObject(i);
	    		DelimitedText res = new DelimitedText();
		    	// Maps code to name, songer to content and type_id to count. All three keys are
		    	// required.
		    	res.setName(item.getString("code"));
		    	res.setContent(item.getString("songer"));
		    	res.setCount(item.getInt("type_id"));
		    	items.add(res);
	    	}
		}		
		if (conn != null)
	        conn.disconnect();
		return items;
	}
	/**
	 * first and count pass straight through as firstRow and rowNum. For example, first=20 and
	 * count=10 produce "?firstRow=20&rowNum=10".
	 */
	public List<MediaInfo> getRecommendMusic(int first,int count) throws  IOException, JSONException{
		  
		List<MediaInfo>  items = new ArrayList<MediaInfo>();
    	URL url = new URL(
				"http://music.example/appServer/search/getRecommend.htm?firstRow="+first+"&rowNum="+count);
        HttpURLConnection conn ;
		conn = (HttpURLConnection) url.openConnection();
		// Only the connect phase is bounded; reading the response has no timeout here.
		conn.setConnectTimeout(30000); // 30 secs 
  
        InputStream in ;
        
        String s =null;
    	if (conn.getResponseCode()==200)
    	{
	        in = conn.getInputStream();
	        s=AppUtils.readStream(in);
	    	JSONArray jsonArray = new JSONArray(s);
	    	
	    	int cout=jsonArray.length();  
	  	  
	    	for (int i=0;i<cout;i++)
	    	{
	    		JSONObject item = jsonArray.getJSONObject(i);
		    	MediaInfo res = new MediaInfo();
		    	// Only m_company and m_issuetime are optional. Every other key is read with
		    	// getString or getInt, so one item missing any of them throws JSONException and no
		    	// list is returned.
		    	if(item.has("m_company")) 
		    		res.setName(item.getString("m_company"));
	
		    	// The fields map as follows: m_special to code, m_banzou to title, m_tag to
		    	// subtitle, m_songer to desc, create_time to date, Id to count, m_yuanchang to
		    	// thumbnail, m_lrc to url, m_krc to author and m_name to image.
		    	res.setCode(item.getString("m_special"));
		  
		    	res.setTitle(item.getString("m_banzou"));
		    	res.setSubtitle(item.getString("m_tag"));

		    	if(item.has("m_issuetime")) 
		    		res.setExtra(item.getString("m_issuetime"));

		    	res.setDesc(item.getString("m_songer"));
		    	res.setDate(item.getString("create_time"));
		    	// The key is "Id" with a capital I. JSON keys are case-sensitive, so a lowercase
		    	// "id" would throw here.
		    	res.setCount(item.getInt("Id"));
		    	
		    	res.setThumbnail(item.getString("m_yuanchang"));
		    	res.setUrl(item.getString("m_lrc"));
		    	res.setAuthor(item.getString("m_krc"));
		    	res.setImage(item.getString("m_name"));
			    items.add(res);
	    	}
    	}
		if (conn != null)
	        conn.disconnect();
    	return items;
	}
	/**
	 * Uses the same field mapping as getRecommendMusic, but every key is guarded by has(). A
	 * missing field leaves the MediaInfo default instead of failing the whole list.
	 */
	public List<MediaInfo> getBanzouByBanner(int bannerId,int first,int count) throws IOException, JSONException{
		  
		List<MediaInfo>  items = new ArrayList<MediaInfo>();
    	URL url = new URL(
			"http://music.example/appServer/search/getBanzouListByBanner.htm?id="+bannerId
			+"&firstRow="+first+"&rowNum="+count);
        HttpURLConnection conn ;
		conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(30000); // 30 secs 
  
        InputStream in = null;
        
        String s =null;
    	// A status other than 200 returns an empty list. The same happens when bannerId matches
    	// nothing and the server sends an empty array.
    	if ((conn.getResponseCode()==200))
    	{
	    	    in = conn.getInputStream();
	    	 
		        s=AppUtils.readStream(in);
		    	JSONArray jsonArray = new JSONArray(s);
		    	
		    	int cout=jsonArray.length();  
		  	 
		    	for (int i=0;i<cout;i++)
		    	{
		    		JSONObject item = jsonArray.getJSONObject(i);
			    	MediaInfo res = new MediaInfo();
			    	if(item.has("m_company")) 
			    		res.setName(item.getString("m_company"));
		
			    	if(item.has("m_special")) 
		    		res.setCode(item.getString("m_special"));
		    	
			    	if(item.has("m_banzou")) 
		    		res.setTitle(item.getString("m_banzou"));
			    	
			    	if(item.has("m_tag")) 
		    		res.setSubtitle(item.getString("m_tag"));

			    	if(item.has("m_songer")) 
		    		res.setDesc(item.getString("m_songer"));
			    	
			    	if(item.has("create_time")) 
		    		res.setDate(item.getString("create_time"));
			    	
			    	if(item.has("Id")) 
		    		res.setCount(item.getInt("Id"));
			    	
			    	if(item.has("m_yuanchang")) 
		    		res.setThumbnail(item.getString("m_yuanchang"));
			    	
			    	if(item.has("m_lrc")) 
		    		res.setUrl(item.getString("m_lrc"));
			    	
			    	if(item.has("m_krc")) 
		    		res.setAuthor(item.getString("m_krc"));
			    	
			    	if(item.has("m_name")) 
		    		res.setImage(item.getString("m_name"));
			    	
			    	if(item.has("m_issuetime")) 
		    		res.setExtra(item.getString("m_issuetime"));

				    items.add(res);
		    	}
	    	 
    	}
    	if (conn != null)
            conn.disconnect();
    	return items;
	}
	public List<MediaInfo> searchMusic(String key ,int first,int count) throws IOException, JSONException{
		  
		List<MediaInfo>  items = new ArrayList<MediaInfo>();
    	URL url = new URL(
		"http://music.example/appServer/search/searchMusic.htm?m_name="+URLEncoder.encode(key)
		+"&firstRow="+first+"&rowNum="+count);
        HttpURLConnection conn ;
		conn = (HttpURLConnection) url.openConnection();
 
        InputStream in = null;
        
        String s =null;
    	if (conn.getResponseCode()==200)
    	{
	        in = conn.getInputStream();
	        s=AppUtils.readStream(in);
	    	JSONArray jsonArray = new JSONArray(s);
	    	
	    	int cout=jsonArray.length();  
	  	  
	    	for (int i=0;i<cout;i++)
	    	{
	    		JSONObject item = jsonArray.getJSONObject(i);
		    	MediaInfo res = new MediaInfo();
		    	if(item.has("m_company")) 
		    		res.setName(item.getString("m_company"));
	
		    	if(item.has("m_special")) 
	    		res.setCode(item.getString("m_special"));
	    	
		    	if(item.has("m_banzou")) 
	    		res.setTitle(item.getString("m_banzou"));
		    	
		    	if(item.has("m_tag")) 
	    		res.setSubtitle(item.getString("m_tag"));

			    	if(item.has("m_issuetime")) 
		    		res.setExtra(item.getString("m_issuetime"));

		    	// m_songer and, further down, the media address keys are required here, while
		    	// m_special, m_banzou, m_tag and create_time are optional.
		    	res.setDesc(item.getString("m_songer"));
		    	if(item.has("create_time")) 
	    		res.setDate(item.getString("create_time"));
		    	
		    	// Reads lowercase "id", while getRecommendMusic, getMusicBySonger and
		    	// getMusicByTag read "Id", because each endpoint names this key its own way.
		    	res.setCount(item.getInt("id"));
		    	
		    	res.setThumbnail(item.getString("m_yuanchang"));
		    	res.setUrl(item.getString("m_lrc"));
		    	res.setAuthor(item.getString("m_krc"));
		    	res.setImage(item.getString("m_name"));
			    items.add(res);
	    	}
    	}
    	if (conn != null)
            conn.disconnect();
    	return items;
	}	
	/**
	 * Returns false when the status is not 200. Returns true only when the first object's "result"
	 * value, trimmed, equals "true".
	 */
	public boolean submitFeedbackMusic(int music_id,String commend) throws IOException, JSONException {
		
			boolean b = false;
			
			URL url = new URL(
					"http://music.example/appServer/music/insertFeedbackMusic.htm?"
					+"music_id="+music_id+"&m_name="+URLEncoder.encode(commend));
			HttpURLConnection conn;
			conn = (HttpURLConnection) url.openConnection();
	 
			String s = null;
			if (conn.getResponseCode() == 200) {
				InputStream in = conn.getInputStream();
				s = AppUtils.readStream(in); 
				
				JSONArray jsonArray = new JSONArray(s);
				
				// getString turns a JSON boolean true into the text "true", so both true and
				// "true" count as success. An empty array throws JSONException.
				if (jsonArray.getJSONObject(0).getString("result").trim().equals("true"))
					b = true;
			}		
			if (conn != null)
		        conn.disconnect();
			return b;
	}	
	
	public BaseBean uploadRecordStartHechang(String user_id, String type, String file,
			String music_name, String lrc, String about_music, String singer, String isBar,
			String start_hechang, String songtime) {

	
		// Handles the response like uploadRecord: a 200 answer always yields a bean or an
		// exception. Only extra, not rawValue, receives the raw body here.
		BaseBean bean = null;
 
		HttpPost httpPost = null;
		HttpClient httpClient = new DefaultHttpClient();
		httpPost = new HttpPost("http://music.example/appServer/music/upload.htm"); 
		new HttpGet();
		MultipartEntity mutipart = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
	 
		File f = new File(file); 
			HttpResponse httpResponse = null; 
			try {

				mutipart.addPart("user_id", new StringBody(user_id));
				mutipart.addPart("type", new StringBody("record")); 
				mutipart.addPart("file", new FileBody(f));
				mutipart.addPart("music_name", new StringBody(URLEncoder.encode(music_name)));
				mutipart.addPart("lrc", new StringBody(URLEncoder.encode(lrc)));
				mutipart.addPart("about_music", new StringBody(URLEncoder.encode(about_music)));
				mutipart.addPart("singer", new StringBody(URLEncoder.encode(singer)));
				mutipart.addPart("isOpen", new StringBody(isBar));
				// start_hechang is sent as given, without URL-encoding, in the same way as isOpen
				// and songtime.
				mutipart.addPart("start_hechang", new StringBody(start_hechang));
				mutipart.addPart("songtime", new StringBody(songtime));
				httpPost.setEntity(mutipart);   
				
				 httpResponse = httpClient.execute(httpPost); 
				int code = httpResponse.getStatusLine().getStatusCode();
				if (code == 200) {
					bean = new BaseBean();
				 
					InputStream stream = httpResponse.getEntity().getContent();
					String str = AppUtils.readStream(stream);
					
					JSONArray jsonArray = new JSONArray(str); 
					JSONObject item = jsonArray.getJSONObject(0);
					bean.setExtra(str);
					if(item.has("create_time"))
						bean.setToken(item.getString("create_time"));
					if(item.has("flowers"))
						bean.setUrl(item.getString("flowers"));
					if(item.has("lrc_address"))
						bean.setSign(item.getString("lrc_address"));
					if(item.has("music_address"))
						bean.setType(item.getString("music_address"));
					if(item.has("music_image_address"))
						bean.setVersion(item.getString("music_image_address"));
					if(item.has("music_name"))
						bean.setMessage(item.getString("music_name"));
					if(item.has("num_comment"))
						bean.setNonce(item.getString("num_comment"));
					if(item.has("up_id"))
						bean.setTotal(item.getInt("up_id"));
					if(item.has("user_id"))
						bean.setPage(item.getInt("user_id"));
					if(item.has("songtime"))
						bean.setErrorMessage(item.getString("songtime"));
				} 
				
			} catch (Exception e) {
				 
				throw rethrow(e);
			}	
		return bean;
		
		
		
		 
	}
	/**
	 * Unlike getMusicSorts, this reads "type" as the name and "type_id" as the count. Both keys
	 * must be present in every element.
	 */
	public List<NamedCount> getSongerSorts() throws IOException, JSONException {
		
		List<NamedCount>  items = new ArrayList<NamedCount>();
		
		URL url = new URL(
				"http://music.example/appServer/search/getSongerSort.htm");
		HttpURLConnection conn;
		conn = (HttpURLConnection) url.openConnection();
 
		String s = null;
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			s = AppUtils.readStream(in); 
			
			JSONArray jsonArray = new JSONArray(s);
	    	
	    	int cout=jsonArray.length();  
	  	  
	    	for (int i=0;i<cout;i++)
	    	{
	    		JSONObject item = jsonArray.getJSONObject(i);
		    	NamedCount res = new NamedCount();
		    	res.setName(item.getString("type"));
		    	res.setCount(item.getInt("type_id"));
		    	items.add(res);
	    	}
		}		
		if (conn != null)
	        conn.disconnect();
		return items;
	}
   
	public List<PageIndicator> getBanzouBanners(int first,int count) throws IOException, JSONException{
		  
		List<PageIndicator>  items = new ArrayList<PageIndicator>();
    	URL url = new URL(
			"http://music.example/appServer/search/getBanzouBannerList.htm?firstRow="+first+"&rowNum="+count);
        HttpURLConnection conn ;
		conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(30000); // 30 secs 
 
		// Must come before getResponseCode(), which opens the connection. After that point,
		// setRequestMethod would throw IllegalStateException.
		conn.setRequestMethod("GET");
		
          InputStream in ;
        
        String s =null;
    	if (conn.getResponseCode()==200)
    	{
	        in = conn.getInputStream();
	        s=AppUtils.readStream(in);
	    	JSONArray jsonArray = new JSONArray(s);
	    	
	    	int cout=jsonArray.length();  
	  	  
	    	for (int i=0;i<cout;i++)
	    	{
	    		JSONObject item = jsonArray.getJSONObject(i);
		    	PageIndicator res = new PageIndicator();
		    	// Maps id to page, b_name to text and b_img to hint. All three keys are required
		    	// in every banner object.
		    	res.setPage(item.getInt("id"));
		    	res.setText(item.getString("b_name"));
		    	res.setHint(item.getString("b_img"));
			    items.add(res);
	    	}
    	}
		if (conn != null)
	        conn.disconnect();
    	return items;
	}
	public List<MediaInfo> getMusicBySonger(String key ,int first,int count) throws IOException, JSONException{
		  
		List<MediaInfo>  items = new ArrayList<MediaInfo>();
    	// The singer key is URL-encoded into m_songer. Paging works as in getRecommendMusic.
    	URL url = new URL(
			"http://music.example/appServer/search/getMusicBySonger.htm?m_songer="+URLEncoder.encode(key)
			+"&firstRow="+first+"&rowNum="+count);
        HttpURLConnection conn ;
		conn = (HttpURLConnection) url.openConnection();
  
        InputStream in  ;
        
        String s =null;
    	if (conn.getResponseCode()==200)
    	{
	        in = conn.getInputStream();
	        s=AppUtils.readStream(in);
	    	JSONArray jsonArray = new JSONArray(s);
	    	
	    	int cout=jsonArray.length();  
	  	  
	    	for (int i=0;i<cout;i++)
	    	{
	    		JSONObject item = jsonArray.getJSONObject(i);
		    	MediaInfo res = new MediaInfo();
		    	if(item.has("m_company")) 
		    		res.setName(item.getString("m_company"));
	
		    	// Same mapping and required keys as getRecommendMusic, including the capitalised
		    	// "Id" key.
		    	res.setCode(item.getString("m_special"));
		  
		    	res.setTitle(item.getString("m_banzou"));
		    	res.setSubtitle(item.getString("m_tag"));
 
			    	if(item.has("m_issuetime")) 
		    		res.setExtra(item.getString("m_issuetime"));

		    	res.setDesc(item.getString("m_songer"));
		    	res.setDate(item.getString("create_time"));
		    	res.setCount(item.getInt("Id"));
		    	
		    	res.setThumbnail(item.getString("m_yuanchang"));
		    	res.setUrl(item.getString("m_lrc"));
		    	res.setAuthor(item.getString("m_krc"));
		    	res.setImage(item.getString("m_name"));
			    items.add(res);
	    	}
    	}
		if (conn != null)
	        conn.disconnect();
    	return items;
	}	
	public List<MediaInfo> getMusicByTag(String key ,int first,int count) throws IOException, JSONException{
		  
		List<MediaInfo>  items = new ArrayList<MediaInfo>();
    	// The tag is URL-encoded into m_tag and sent to getMusicBySort.htm. The JSON is parsed
    	// exactly as in getMusicBySonger.
    	URL url = new URL(
			"http://music.example/appServer/search/getMusicBySort.htm?m_tag="+URLEncoder.encode(key)
			+"&firstRow="+first+"&rowNum="+count);
        HttpURLConnection conn ;
		conn = (HttpURLConnection) url.openConnection();
 
        InputStream in  ;
        
        String s =null;
    	if (conn.getResponseCode()==200)
    	{
	        in = conn.getInputStream();
	        s=AppUtils.readStream(in);
	    	JSONArray jsonArray = new JSONArray(s);
	    	
	    	int cout=jsonArray.length();  
	  	  
	    	for (int i=0;i<cout;i++)
	    	{
	    		JSONObject item = jsonArray.getJSONObject(i);
		    	MediaInfo res = new MediaInfo();
		    	if(item.has("m_company")) 
		    		res.setName(item.getString("m_company"));
	
		    	// m_special, m_banzou, m_tag, m_songer, create_time, Id and the media address keys
		    	// are all required here. Only m_company and m_issuetime may be absent.
		    	res.setCode(item.getString("m_special"));
		  
		    	res.setTitle(item.getString("m_banzou"));
		    	res.setSubtitle(item.getString("m_tag"));

			    	if(item.has("m_issuetime")) 
		    		res.setExtra(item.getString("m_issuetime"));

		    	res.setDesc(item.getString("m_songer"));
		    	res.setDate(item.getString("create_time"));
		    	res.setCount(item.getInt("Id"));
		    	
		    	res.setThumbnail(item.getString("m_yuanchang"));
		    	res.setUrl(item.getString("m_lrc"));
		    	res.setAuthor(item.getString("m_krc"));
		    	res.setImage(item.getString("m_name"));
			    items.add(res);
	    	}
    	}
		if (conn != null)
	        conn.disconnect();
    	return items;
	}	

	/*
	 * Rethrows any exception unchanged, without declaring checked ones
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so any Throwable, checked ones included, leaves
		// unchanged and without wrapping. T is inferred as RuntimeException at each call site, so
		// callers can write "throw rethrow(e)" without declaring IOException or JSONException.
		throw (T) thrown;
	}
}
