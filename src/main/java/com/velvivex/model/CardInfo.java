package com.velvivex.model;

import java.io.Serializable;

/**
 * Serializable card holding a title, subtitle, image and link URLs, a type and a count. Each field
 * has a plain getter and setter, and no values are checked.
 */
public class CardInfo implements Serializable
{
  private String title;
  private String subtitle;
  private String imageUrl;
  private String linkUrl;
  private int type;
  private int count;
  
  public int getType()
  {
    return type;
  }
  
  public void setType(int type)
  {
    this.type = type;
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  public int getCount()
  {
    return count;
  }
  
  public void setCount(int count)
  {
    this.count = count;
  }
  
  public void setSubtitle(String subtitle)
  {
    this.subtitle = subtitle;
  }
  
  public String getTitle()
  {
    return title;
  }
  
  public void setImageUrl(String imageUrl)
  {
    this.imageUrl = imageUrl;
  }
  
  public String getSubtitle()
  {
    return subtitle;
  }
  
  public void setLinkUrl(String linkUrl)
  {
    this.linkUrl = linkUrl;
  }
  
  public String getImageUrl()
  {
    return imageUrl;
  }
  
  public String getLinkUrl()
  {
    return linkUrl;
  }

	private String content;
	private String headPath;
	private String nickName;
	private int commentId;
	private String commentInfo;
	private String times;
	private String userHeadImage;
	private int userId;

	public String getContent() {
		return content;
	}

	public String getHeadPath() {
		return headPath;
	}

	public String getNickname() {
		return nickName;
	}

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	public void setCommentInfo(String commentInfo) {
		this.commentInfo = commentInfo;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public void setUserHeadImage(String userHeadImage) {
		this.userHeadImage = userHeadImage;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
