package com.velvivex.model;

/**
 * Plain song row. sortOrder, artist, album, lyric, coverUrl and duration can be read back. title,
 * status, lrcUrl and url have setters only.
 */
public class SongRecord
{
  private String artist;
  private String album;
  private String title;
  private int status;
  private String duration;
  private String coverUrl;
  private String lrcUrl;
  private String url;
  private String lyric;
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
}
