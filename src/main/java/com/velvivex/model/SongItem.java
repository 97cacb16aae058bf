/*
 * A serializable song entry whose fields are public and also have matching getters and setters, so
 * callers can use either. The second, private group (id, isUpload, lrc, recordDate, songUrl) has
 * setters only, and its names match columns of the song_by_me table in SongDatabase.
 */
package com.velvivex.model;

import java.io.Serializable;

public class SongItem implements Serializable
{
  public String headUrl;
  public String songName;
  public String lyricUrl;
  public String songId;
  public String mp3Url;
  public String singer;
  /**
   * listenCount and flowers are ints and stay 0 until set.
   */
  public int listenCount;
  public int flowers;
  public String nickName;
  
  public String getNickName()
  {
    return nickName;
  }
  
  public void setFlowers(int flowers)
  {
    this.flowers = flowers;
  }
  
  public void setNickName(String nickName)
  {
	this.nickName = nickName;
  }
  
  public String getHeadUrl()
  {
    return headUrl;
  }
  
  public void setListenCount(int listenCount)
  {
    this.listenCount = listenCount;
  }
  
  public void setHeadUrl(String headUrl)
  {
    this.headUrl = headUrl;
  }
  
  public String getSinger()
  {
	  return singer;
  }
  
  public void setSinger(String singer)
  {
	    this.singer = singer;
  }
  
  public String getSongId()
  {
    return songId;
  }
  
  public void setSongId(String songId)
  {
    this.songId = songId;
  }
  
  public String getSongName()
  {
    return songName;
  }
  
  public void setSongName(String songName)
  {
    this.songName = songName;
  }
  
  public String getLyricUrl()
  {
    return lyricUrl;
  }
  
  public void setLyricUrl(String lyricUrl)
  {
    this.lyricUrl = lyricUrl;
  }
  
  public String getMp3Url()
  {
    return mp3Url;
  }
  
  public void setMp3Url(String mp3Url)
  {
    this.mp3Url = mp3Url;
  }
  
  public int getFlowers()
  {
    return flowers;
  }
  
  public int getListenCount()
  {
    return listenCount;
  }

	private String id;
	private int isUpload;
	private String lrc;
	private String recordDate;
	private String songUrl;

	public void setId(String id) {
		this.id = id;
	}

	public void setIsUpload(int isUpload) {
		this.isUpload = isUpload;
	}

	public void setLrc(String lrc) {
		this.lrc = lrc;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	public void setSongUrl(String songUrl) {
		this.songUrl = songUrl;
	}
}
