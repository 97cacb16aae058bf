/*
 * A serializable media record whose fields are protected, so subclasses can read them directly.
 * Only count, title, desc, image, url and author have getters here; name, code, subtitle,
 * thumbnail, date and extra can only be set from outside.
 */
package com.velvivex.model;

import java.io.Serializable;

public class MediaInfo implements Serializable
{
  protected int count;
  protected String date;
  protected String subtitle;
  protected String code;
  protected String title;
  protected String url;
  protected String author;
  protected String name;
  protected String thumbnail;
  protected String image;
  protected String desc;
  protected String extra;
  
  public int getCount()
  {
    return count;
  }
  
  public void setCount(int count)
  {
    this.count = count;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public String getTitle()
  {
    return title;
  }
  
  public void setCode(String code)
  {
    this.code = code;
  }
  
  public String getDesc()
  {
    return desc;
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  public String getImage()
  {
    return image;
  }
  
  public void setSubtitle(String subtitle)
  {
    this.subtitle = subtitle;
  }
  
  public String getUrl()
  {
    return url;
  }
  
  public void setDesc(String desc)
  {
    this.desc = desc;
  }
  
  public String getAuthor()
  {
    return author;
  }
  
  public void setImage(String image)
  {
    this.image = image;
  }
  
  public void setThumbnail(String thumbnail)
  {
    this.thumbnail = thumbnail;
  }
  
  public void setUrl(String url)
  {
    this.url = url;
  }
  
  public void setAuthor(String author)
  {
    this.author = author;
  }
  
  public void setDate(String date)
  {
    this.date = date;
  }
  
  public void setExtra(String extra)
  {
    this.extra = extra;
  }

	/**
	 * singer and songId have getters, but nothing in this class writes them.
	 */
	private String singer;
	private String songId;

	public String getSinger() {
		return singer;
	}

	public String getSongId() {
		return songId;
	}
}
