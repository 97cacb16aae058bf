package com.velvivex.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Song item that adds display fields and parses a JSON payload held in the inherited url.
 */
public class Song extends SelectableItem implements Serializable{
	private int count;
    private String cover;
    private String author;
    private String name2;
    private String title2;
    private String lyric;
    private UserSession detail;
    /**
     * selected2 starts as true and status2 starts as -1 until they are set.
     */
    private boolean selected2 = true;
    private int status2 = -1;
    
    public void setDetail(UserSession detail)
    {
      this.detail = detail;
    }
    
    public void setSelected2(boolean selected)
    {
      this.selected2 = selected;
    }
    
    public void setCount(int count)
    {
      this.count = count;
    }
    
    public void setTitle2(String title)
    {
      this.title2 = title;
    }
    
    public void setStatus2(int status)
    {
      this.status2 = status;
    }
    
    public void setAuthor(String author)
    {
      this.author = author;  
    }
    
    public void setCover(String cover)
    {
      this.cover = cover;
    }
    
    public void setName2(String name)
    {
      this.name2 = name;
    }
    
    public void setLyric(String lyric)
    {
        this.lyric = lyric;
    }
    
    public String getName2()
    {
      return name2;
    }
    
    public String getTitle2()
    {
      return title2;
    }
    
    public UserSession getDetail()
    {
      return detail;
    }
    
    public int getCount()
    {
      return count;
    }
    
    public int getStatus2()
    {
      return status2;
    }
    
    public String getLyric()
    {
    	return lyric;
    }
    
    /**
     * If url starts with "[", the first and last characters are cut and the result is written back
     * to url, so later calls see the cut string. For example, "[{...}]" becomes "{...}". A null or
     * non-JSON url is caught and the method returns null. Keys that are absent leave their fields
     * unset.
     */
    public Music parseMusic()
    {
    	Music music = null;
        try
        {
            if(url != null && url.startsWith("["))
            {
                url = url.substring(1, url.length() - 1);
            }
            JSONObject obj = new JSONObject(url);
            music = new Music();
            if(obj.has("music_image_address"))
                music.setType(obj.getString("music_image_address"));
            if(obj.has("flowers"))
                music.setUrl(obj.getString("flowers"));
            if(obj.has("about_music"))
                music.setExtra(obj.getString("about_music"));
            if(obj.has("music_name"))
                music.setMessage(obj.getString("music_name"));
            if(obj.has("nick_name"))
                music.setCode(obj.getString("nick_name"));
            if(obj.has("num_listen"))
                music.setTimestamp(obj.getString("num_listen"));
            if(obj.has("num_comment"))
                music.setNonce(obj.getString("num_comment"));
            if(obj.has("times"))
                music.setToken(obj.getString("times"));
            if(obj.has("lrc_address"))
                music.setSign(obj.getString("lrc_address"));
            if(obj.has("user_headImage"))
                music.setStatus(obj.getString("user_headImage"));
            // This runs after music_image_address and writes the same setter, so music_address
            // wins when both keys are present.
            if(obj.has("music_address"))
                music.setType(obj.getString("music_address"));
            // Same as above: when both keys are present, flower_num overwrites the value from
            // flowers.
            if(obj.has("flower_num"))
                music.setUrl(obj.getString("flower_num"));
            if(obj.has("popularity"))
                music.setPopularity(obj.getString("popularity"));
            if(obj.has("introduce"))
                music.setIntroduce(obj.getString("introduce"));
            if(obj.has("up_id"))
                music.setTotal(obj.getInt("up_id"));
            if(obj.has("user_id"))
                music.setPage(obj.getInt("user_id"));
            if(obj.has("user_name"))
                music.setUserName(obj.getString("user_name"));
            if(obj.has("music_duration"))
                music.setMusicDuration(obj.getString("music_duration"));
            if(obj.has("songtime"))
                music.setErrorMessage(obj.getString("songtime"));
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            music = null;
        }
        return music;
    }
}
