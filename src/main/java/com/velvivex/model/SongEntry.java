package com.velvivex.model;

/**
 * Song fields on top of BaseBean. The public fields also have setters. localPath is private and
 * can only be set.
 */
public class SongEntry extends BaseBean
{
  public String lyric;
  public String coverUrl;
  public String url2;
  private String localPath;
  public String title;
  public String artist;
  public String album;
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  public void setArtist(String artist)
  {
    this.artist = artist;
  }
  
  public void setAlbum(String album)
  {
    this.album = album;
  }

  public void setUrl2(String url) 
  {
      url2 = url;
  }
  
  public void setLyric(String lyric)
  {
      this.lyric = lyric;
  }
  
  public void setCoverUrl(String coverUrl)
  {
    this.coverUrl = coverUrl;
  }
  
  public void setLocalPath(String localPath)
  {
    this.localPath = localPath;
  }
}
