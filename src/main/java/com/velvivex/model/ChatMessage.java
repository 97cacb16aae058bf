package com.velvivex.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Message fields plus content. Content is kept in its own field through the setPath/getPath
 * overrides.
 */
public class ChatMessage extends SelectableItem implements Serializable
{
  private int messageId;
  private int acceptId;
  private int read;
  private String content;
  private int contentType;
  private int groupId;
  private int withId;
  
  public int getGroupId()
  {
    return groupId;
  }
  
  public int getWithId()
  {
    return withId;
  }
  
  public int getContentType()
  {
    return contentType;
  }
  
  public void setContentType(int contentType)
  {
    this.contentType = contentType;
  }
  
  public int getAcceptId()
  {
    return acceptId;
  }
  
  public void setAcceptId(int acceptId)
  {
    this.acceptId = acceptId;
  }
  
  public int getMessageId()
  {
    return messageId;
  }
  
  public void setMessageId(int messageId)
  {
    this.messageId = messageId;
  }
  
  public void setGroupId(int groupId)
  {
    this.groupId = groupId;
  }
  
  public void setWithId(int withId)
  {
    this.withId = withId;
  }
  
  public void setRead(int read)
  {
    this.read = read;
  }
  
  /**
   * Overridden so the value goes to content. getPath reads it back from there.
   */
  @Override
  public void setPath(String content)
  {
    this.content = content;
  }
  
  @Override
  public String getPath()
  {
    return content;
  }
  
  /**
   * Splits the inherited url on "||||". Field 0 becomes the title, 1 the artist, 2 the album, and
   * field 3 is parsed as JSON. For example, "a||||b||||c||||{}" sets title a, artist b and album
   * c. Too few fields, a null url or bad JSON throws; the exception is logged and the partly
   * filled info is returned.
   */
  public TrackInfo parseUser()
  {
	  TrackInfo info = new TrackInfo();
	  try
      {
          String[] results = url.split("\\|\\|\\|\\|");
          info.setTitle(results[0]);
          info.setArtist(results[1]);
          info.setAlbum(results[2]);
          JSONObject obj = new JSONObject(results[3]);
          if (obj.has("nick_name"))
        	  info.setGenre(obj.getString("nick_name"));
          if (obj.has("user_id"))
        	  info.setRank(obj.getInt("user_id"));
          if (obj.has("user_headImage"))
        	  info.setLyrics(obj.getString("user_headImage"));
          if (obj.has("city"))
        	  info.setCoverUrl(obj.getString("city"));
      }
      catch (Exception ex)
      {
          ex.printStackTrace();
      }
      return info;
  }
  
  /**
   * content is printed under the label nickName, and kind under the label fromId.
   */
  @Override
  public String toString(){
  	  return "nickName = " + getPath() + ",acceptId = " + getAcceptId() + ", messageId = " + getMessageId()
  	  		 + ", isRead" + this.read + ", contentType = " + contentType + ", withId = " + withId 
  	  		 + ", groupId = " + groupId + ", fromId = " + this.kind;
  }
}
