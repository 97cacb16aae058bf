/*
 * Holds one chat message, with several accessor names mapped onto each field. content sits behind
 * setPath and getPath, setContent and setMessageInfo. times sits behind the Time, Times and
 * SendTime accessors and getChatType. nickName, userHeadImage and sentBySelf also each have two or
 * more names. A few setters write a second field as well, so other screens read the same value,
 * and parseUser() turns the inherited url string into a TrackInfo.
 */
package com.velvivex.model;

import java.io.Serializable;

import org.json.JSONObject;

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
   * Expects url to hold four parts separated by four literal pipes, with a JSON object last. For
   * example, "Song||||Singer||||Album||||{\"user_id\":7}" gives title Song, artist Singer, album
   * Album and rank 7. The JSON keys go into TrackInfo under other names: nick_name to genre,
   * user_id to rank, user_headImage to lyrics and city to cover URL. Keys that are absent are
   * skipped.
   */
  public TrackInfo parseUser()
  {
	  TrackInfo info = new TrackInfo();
	  try
      {
          // The pipes are escaped because split takes a regex. A null url, fewer than four parts
          // or bad JSON throws, and the catch returns info with whatever was set before the
          // failure, so the result is never null.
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
  
  @Override
  public String toString(){
  	  return "nickName = " + getPath() + ",acceptId = " + getAcceptId() + ", messageId = " + getMessageId()
  	  		 + ", isRead" + this.read + ", contentType = " + contentType + ", withId = " + withId 
  	  		 + ", groupId = " + groupId + ", fromId = " + this.kind;
  }

	/**
	 * Of the fields below, cover, rawData and relationId have setters only in this class.
	 */
	private int fromId;
	private int messageType;
	private String nickName;
	private int peerId;
	private int rId;
	private int receiverId;
	private int sendId;
	private int state;
	private String times;
	private int type;
	private String userHeadImage;
	private int userId;
	private String cover;
	private String rawData;
	private int relationId;

	public String getAvatar() {
		return userHeadImage;
	}

	/**
	 * getChatType returns the times string, the same value that getTime, getTimes and getSendTime
	 * return.
	 */
	public String getChatType() {
		return times;
	}

	public String getContent() {
		return content;
	}

	public int getFromId() {
		return fromId;
	}

	public String getMessageInfo() {
		return content;
	}

	public int getMessageType() {
		return messageType;
	}

	public String getNickName() {
		return nickName;
	}

	public String getNickname() {
		return nickName;
	}

	public int getPeerId() {
		return peerId;
	}

	public int getRId() {
		return rId;
	}

	public int getReceiverId() {
		return receiverId;
	}

	public int getSendId() {
		return sendId;
	}

	public String getSendTime() {
		return times;
	}

	public int getSenderId() {
		return fromId;
	}

	public int getState() {
		return state;
	}

	public String getTime() {
		return times;
	}

	public String getTimes() {
		return times;
	}

	public int getType() {
		return type;
	}

	public String getUserHeadImage() {
		return userHeadImage;
	}

	public String getUserHeadImageURL() {
		return userHeadImage;
	}

	public int getUserId() {
		return userId;
	}

	/**
	 * isOutgoing and isSend both read sentBySelf, which setOutgoing and setSentBySelf both write.
	 */
	public boolean isOutgoing() {
		return sentBySelf;
	}

	public boolean isSend() {
		return sentBySelf;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setFromId(int fromId) {
		this.fromId = fromId;
	}

	public void setHeadImage(String userHeadImage) {
		this.userHeadImage = userHeadImage;
	}

	/**
	 * setIsRead and setRead write the same read field, and only toString() reads it here.
	 */
	public void setIsRead(int isRead) {
		this.read = isRead;
	}

	public void setMessageInfo(String content) {
		this.content = content;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
		this.type = messageType; // the push reads getType()
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setNickname(String nickName) {
		this.nickName = nickName;
	}

	public void setOutgoing(boolean outgoing) {
		this.sentBySelf = outgoing; // the letters list reads isSend()
	}

	public void setPeerId(int peerId) {
		this.peerId = peerId;
		this.withId = peerId; // the letters list replies to getWithId()
	}

	public void setRId(int rId) {
		this.rId = rId;
	}

	public void setRawData(String rawData) {
		this.rawData = rawData;
	}

	public void setReceiverId(int receiverId) {
		this.receiverId = receiverId;
	}

	public void setRelationId(int relationId) {
		this.relationId = relationId;
		this.groupId = relationId; // the chat settings delete the relation by groupId
	}

	public void setSendId(int sendId) {
		this.sendId = sendId;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTime(String times) {
		this.times = times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	/**
	 * setType writes type alone, so after this call getType and getMessageType can differ;
	 * setMessageType keeps the two equal.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public void setUserHeadImage(String userHeadImage) {
		this.userHeadImage = userHeadImage;
	}

	public void setUserHeadImageURL(String userHeadImageURL) {
		this.userHeadImage = userHeadImageURL;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * The level is held by the inherited setLevel, not by a field of this class.
	 */
	public void setUserLevel(int userLevel) {
		setLevel(userLevel);
	}

	private boolean sentBySelf;

	public void setSendTime(String sendTime) {
		this.times = sendTime;
	}

	/**
	 * setSenderId and setFromId share fromId, which getFromId and getSenderId read.
	 */
	public void setSenderId(int senderId) {
		this.fromId = senderId;
	}

	public void setSentBySelf(boolean sentBySelf) {
		this.sentBySelf = sentBySelf;
	}
}
