/*
 * A serializable base for song-like records. LyricBlock and UserProfile extend it and read its
 * protected and package-private fields directly. Most members are plain pairs, but a few names
 * cross. setPageIndex writes position, which getPosition reads, while setPageIndexValue writes
 * pageIndex, which getPageIndex and getMusicId read. coverUrl also serves as a created time, and
 * title as the music name.
 */
package com.velvivex.model;

import java.io.Serializable;

public class SongInfo implements Serializable
{
  /**
   * Fields without a modifier are package-private, so classes in com.velvivex.model can read them
   * directly; LyricBlock.getComment() reads tag this way. score, rank, summary, path and tag have
   * no getter here.
   */
  int score;
  protected String mainTitle;
  protected String subtitle;
  protected String shortName;
  protected String subName;
  String remark;
  /**
   * extra has a getter but no setter in this class.
   */
  String extra;
  protected String displayName;
  int rank;
  String summary;
  String path;
  String link;
  protected String lyricUrl;
  int position;
  protected int pageIndex;
  int level;
  
  protected String coverUrl;
  protected int state;
  protected String description;
  String source;
  protected int pageSize;
  protected String title;
  protected String artist;
  protected String album;
  protected String url;
  protected String duration;
  String tag;
  String label;
  
  public void setPageIndex(int position)
  {
    this.position = position;
  }
  
  public void setLevel(int level)
  {
    this.level = level;
  }
  
  public void setDisplayName(String displayName)
  {
	this.displayName = displayName;
  }
  
  public String getDisplayName()
  {
    return displayName;
  }
  
  public void setRank(int rank)
  {
    this.rank = rank;
  }
  
  public void setShortName(String shortName)
  {
    this.shortName = shortName;
  }
  
  public String getShortName()
  {
    return shortName;
  }
  
  public void setScore(int score)
  {
    this.score = score;
  }
  
  public void setMainTitle(String mainTitle)
  {
    this.mainTitle = mainTitle;
  }
  
  public String getMainTitle()
  {
    return mainTitle;
  }
  
  public void setState(int state)
  {
    this.state = state;
  }
  
  public void setSubName(String subName)
  {
    this.subName = subName;
  }
  
  public String getSubName()
  {
    return subName;
  }
  
  public void setPageIndexValue(int pageIndex)
  {
    this.pageIndex = pageIndex;
  }
  
  public void setLink(String link)
  {
    this.link = link;
  }
  
  public String getLink()
  {
    return link;
  }
  
  public void setPageSize(int pageSize)
  {
    this.pageSize = pageSize;
  }
  
  public void setSubtitle(String subtitle)
  {
    this.subtitle = subtitle;
  }
  
  public String getSubtitle()
  {
    return subtitle;
  }
  
  public void setTag(String tag)
  {
    this.tag = tag;
  }
  
  public int getPosition()
  {
    return position;
  }
  
  public void setLabel(String label)
  {
    this.label = label;
  }
  
  public String getLabel()
  {
    return label;
  }
  
  public void setRemark(String remark)
  {
    this.remark = remark;
  }
  
  public String getExtra()
  {
    return extra;
  }
  
  public void setSummary(String summary)
  {
    this.summary = summary;
  }
  
  public String getRemark()
  {
    return remark;
  }
  
  public void setSource(String source)
  {
    this.source = source;
  }
  
  public int getLevel()
  {
    return level;
  }
  
  /**
   * setPath writes path, which has no getter here; UserProfile's getPath reads musicAddress
   * instead.
   */
  public void setPath(String path)
  {
    this.path = path;
  }
  
  public String getSource()
  {
    return source;
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  public int getState()
  {
    return state;
  }
  
  public void setArtist(String artist)
  {
    this.artist = artist;
  }
  
  public int getPageIndex()
  {
    return pageIndex;
  }
  
  public void setAlbum(String album)
  {
    this.album = album;
  }
  
  public int getPageSize()
  {
    return pageSize;
  }
  
  public void setCoverUrl(String coverUrl)
  {
    this.coverUrl = coverUrl;
  }
  
  public String getTitle()
  {
    return title;
  }
  
  public void setUrl(String url)
  {
    this.url = url;
  }
  
  public String getArtist()
  {
    return artist;
  }

  /**
   * lyricUrl also backs UserProfile's getLrcAddress and setLrcAddress.
   */
  public void setLyricUrl(String lyricUrl)
  {
      this.lyricUrl = lyricUrl;
  }
  
  public  String getAlbum()
  {
    return album;
  }
  
  public void setDuration(String duration)
  {
    this.duration = duration;
  }
  
  public String getCoverUrl()
  {
    return coverUrl;
  }
  
  public void setDescription(String description)
  {
    this.description = description;
  }
  
  public String getUrl()
  {
    return url;
  }
  
  public String getLyricUrl()
  {
      return lyricUrl;
  }
  
  public String getDuration()
  {
    return duration;
  }
  
  public String getDescription()
  {
    return description;
  }

	// A private song as MusicApi.listNotOpenMusic fills it: times in coverUrl, up_id in pageIndex,
	// music_name in title.
	public String getCreatedTime() {
		return coverUrl;
	}

	public int getMusicId() {
		return pageIndex;
	}

	public String getMusicName() {
		return title;
	}

	public String getSongName() {
		return title;
	}
}
