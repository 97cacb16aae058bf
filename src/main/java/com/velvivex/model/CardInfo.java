/*
 * A serializable card with six fields. A second group of accessors, written for comments, reuses
 * those same fields instead of adding new ones: the nickname goes to title, times to subtitle, the
 * comment text to imageUrl, the head image to linkUrl, the comment id to type and the user id to
 * count. Each pair of names therefore reads and writes one shared value.
 */
package com.velvivex.model;

import java.io.Serializable;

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


	/**
	 * getContent, getHeadPath and getNickname return what setCommentInfo, setUserHeadImage and
	 * setNickName store, and also what the plain image, link and title setters store.
	 */
	public String getContent() {
		return imageUrl;
	}

	public String getHeadPath() {
		return linkUrl;
	}

	public String getNickname() {
		return title;
	}

	public void setCommentId(int commentId) {
		this.type = commentId;
	}

	public void setCommentInfo(String commentInfo) {
		this.imageUrl = commentInfo;
	}

	public void setNickName(String nickName) {
		this.title = nickName;
	}

	public void setTimes(String times) {
		this.subtitle = times;
	}

	public void setUserHeadImage(String userHeadImage) {
		this.linkUrl = userHeadImage;
	}

	public void setUserId(int userId) {
		this.count = userId;
	}
}
