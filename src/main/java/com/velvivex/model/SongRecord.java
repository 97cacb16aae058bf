/*
 * A plain song record with a second group of ranking and user fields. Unlike most classes here it
 * isn't Serializable. Several setters have different names from the getters that read their field.
 */
package com.velvivex.model;

public class SongRecord
{
  private String artist;
  private String album;
  private String title;
  /**
   * status, lrcUrl and url have setters but no getters in this class.
   */
  private int status;
  private String duration;
  private String coverUrl;
  private String lrcUrl;
  private String url;
  private String lyric;
  /**
   * sortOrder stays 0 until set.
   */
  private int sortOrder;
  
  public int getSortOrder()
  {
    return sortOrder;
  }
  
  public void setSortOrder(int sortOrder)
  {
    this.sortOrder = sortOrder;
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  public String getArtist()
  {
    return artist;
  }
  
  public void setStatus(int status)
  {
    this.status = status;
  }
  
  public void setArtist(String artist)
  {
    this.artist = artist;
  }
  
  public String getAlbum()
  {
    return album;
  }
  
  public void setAlbum(String album)
  {
    this.album = album;
  }
 
  public String getLyric()
  {
    return lyric;
  }
  
  public void setLyric(String lyric)
  {
    this.lyric = lyric;
  }
  
  public String getCoverUrl()
  {
    return coverUrl;
  }
  
  public void setLrcUrl(String lrcUrl)
  {
    this.lrcUrl = lrcUrl;
  }
 
  public String getDuration()
  {
    return duration;
  }
 
  public void setUrl(String url)
  {
    this.url = url;
  }
  
  public void setCoverUrl(String coverUrl)
  {
    this.coverUrl = coverUrl;
  }
  
  public void setDuration(String duration)
  {
    this.duration = duration;
  }

	private String userCredits;
	private String experience;
	private String fansCount;
	private String musicName;
	private String rank;
	/**
	 * type is an int, and only setListType writes it.
	 */
	private int type;
	private String listName;
	private String listenNum;
	private int myMusicId;
	private String userLevel;

	/**
	 * getCredits reads userCredits, which setUserCredits writes.
	 */
	public String getCredits() {
		return userCredits;
	}

	public String getExperience() {
		return experience;
	}

	public String getFansCount() {
		return fansCount;
	}

	public String getMusicName() {
		return musicName;
	}

	public String getRank() {
		return rank;
	}

	public int getType() {
		return type;
	}

	public void setFansNum(String fansNum) {
		this.fansCount = fansNum; // read back through getFansCount()
	}

	/**
	 * listName, listenNum, myMusicId and userLevel are stored with no getter here.
	 */
	public void setListName(String listName) {
		this.listName = listName;
	}

	public void setListType(int listType) {
		this.type = listType; // my rankings pick the row by getType()
	}

	public void setListenNum(String listenNum) {
		this.listenNum = listenNum;
	}

	public void setMyMusicId(int myMusicId) {
		this.myMusicId = myMusicId;
	}

	public void setMyMusicName(String myMusicName) {
		this.musicName = myMusicName; // read back through getMusicName()
	}

	public void setMyRank(String myRank) {
		this.rank = myRank; // read back through getRank()
	}

	public void setUserCredits(String userCredits) {
		this.userCredits = userCredits;
	}

	public void setUserExp(String userExp) {
		this.experience = userExp; // read back through getExperience()
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}
}
