/*
 * A BaseBean subclass for a song entry, with two sets of fields. The public fields title, artist,
 * album, coverUrl, lyric and url2 are written by the first setters, and the private song fields
 * sit behind the later accessors. The getters read only the private set, so getTitle returns
 * musicName and getArtist returns nickname rather than the public fields that setTitle and
 * setArtist fill; those values have to be read from the public fields directly.
 */
package com.velvivex.model;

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
  
  /**
   * localPath is private and has no getter in this class.
   */
  public void setLocalPath(String localPath)
  {
    this.localPath = localPath;
  }

	private String userHeadImage;
	private String comment;
	private String flowers;
	private String listener;
	private String musicAddress;
	private int musicId;
	private String musicName;
	private String nickname;
	private String times;
	private int userId;
	/**
	 * aboutMusic, lrcAddress and userLevel have setters only.
	 */
	private String aboutMusic;
	private String lrcAddress;
	private int userLevel;
	private String userSex;

	public String getArtist() {
		return nickname;
	}

	public String getAvatarUrl() {
		return userHeadImage;
	}

	public String getComment() {
		return comment;
	}

	public String getFlowers() {
		return flowers;
	}

	public String getHeadImagePath() {
		return userHeadImage;
	}

	/**
	 * getId and getMusicId both read musicId, which setMusicId and setUpId both write.
	 */
	public int getId() {
		return musicId;
	}

	public String getListener() {
		return listener;
	}

	public String getMusicAddress() {
		return musicAddress;
	}

	public int getMusicId() {
		return musicId;
	}

	public String getMusicName() {
		return musicName;
	}

	public String getNickname() {
		return nickname;
	}

	/**
	 * getArtist, getNickname and getSingerName all return nickname, which setNickName or
	 * setNickname writes.
	 */
	public String getSingerName() {
		return nickname;
	}

	public String getTimes() {
		return times;
	}

	public String getTitle() {
		return musicName;
	}

	/**
	 * getAvatarUrl, getHeadImagePath and getUserHeadImage all read userHeadImage.
	 */
	public String getUserHeadImage() {
		return userHeadImage;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserSex() {
		return userSex;
	}

	public void setAboutMusic(String aboutMusic) {
		this.aboutMusic = aboutMusic;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setFlowers(String flowers) {
		this.flowers = flowers;
	}

	public void setListener(String listener) {
		this.listener = listener;
	}

	public void setLrcAddress(String lrcAddress) {
		this.lrcAddress = lrcAddress;
	}

	public void setMusicAddress(String musicAddress) {
		this.musicAddress = musicAddress;
	}

	public void setMusicId(int musicId) {
		this.musicId = musicId;
	}

	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}

	public void setNickName(String nickname) {
		this.nickname = nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * setNumComment and setComment share comment, just as setNumListen and setListener share
	 * listener.
	 */
	public void setNumComment(String numComment) {
		this.comment = numComment;
	}

	public void setNumListen(String numListen) {
		this.listener = numListen;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public void setUpId(int upId) {
		this.musicId = upId;
	}

	public void setUserHeadImage(String userHeadImage) {
		this.userHeadImage = userHeadImage;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}
}
