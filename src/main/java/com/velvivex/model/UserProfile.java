package com.velvivex.model;

import java.io.Serializable;

/**
 * Adds user fields to SongInfo, which is already Serializable. headUrl, userId, commentCount and
 * nickName have setters only. sign, flowers, listenCount, chorusCount and fanCount can be read
 * back.
 */
public class UserProfile extends SongInfo implements Serializable
{
  private String headUrl;
  private String sign;
  private int userId;
  private int chorusCount;
  private int fanCount;
  private int listenCount;
  private int flowers;
  private int commentCount;
  private String nickName;
  
  public String getSign()
  {
    return sign;
  }
  
  public int getFlowers()
  {
    return flowers;
  }
  
  public void setNickName(String nickName)
  {
	this.nickName = nickName;
  }
  
  public int getListenCount()
  {
    return listenCount;
  }
  
  public void setFlowers(int flowers)
  {
    this.flowers = flowers;
  }
  
  public void setListenCount(int listenCount)
  {
    this.listenCount = listenCount;
  }
  
  public void setCommentCount(int commentCount)
  {
    this.commentCount = commentCount;
  }
  
  public void setChorusCount(int chorusCount)
  {
    this.chorusCount = chorusCount;
  }
  
  public void setUserId(int userId)
  {
    this.userId = userId;
  }
  
  public void setFanCount(int fanCount)
  {
    this.fanCount = fanCount;
  }
  
  public void setSign(String sign)
  {
    this.sign = sign;
  }
  
  public void setHeadUrl(String headUrl)
  {
    this.headUrl = headUrl;
  }
  
  public int getChorusCount()
  {
    return chorusCount;
  }
  
  public int getFanCount()
  {
    return fanCount;
  }
}
