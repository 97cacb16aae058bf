package com.velvivex.api;

import com.velvivex.model.CardInfo;
import com.velvivex.model.SectionGroup;
import com.velvivex.model.SongInfo;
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

public class MusicApi2 {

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
				if(jsonObject.has("total")){
					if(jsonObject.getInt("total")==0){
						return list;
					}
				}
				if(jsonObject.has("music_name")){
					songInfo.setTitle(jsonObject.getString("music_name"));
				}
				if(jsonObject.has("up_id")){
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
