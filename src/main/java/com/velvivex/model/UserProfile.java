/*
 * A SongInfo subclass describing a user together with one of their songs, filled from several
 * server lists through many alias setters. Most values reach one field under several names.
 * headUrl is written by four setters, nickName by setNickName and setNickNameText, and the
 * inherited title and lyricUrl by the music-name and lrc-address accessors. Some setters write
 * fields with unrelated names, so the setter used decides which getter sees the value.
 */
package com.velvivex.model;

import java.io.Serializable;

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
  
  /**
   * setScoreAvg also writes flowers, and setScoreSum writes listenCount, so after those calls
   * getFlowers and getListenCount return scores.
   */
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
  
  /**
   * Java picks the overload by argument type: setFlowers(12) writes flowers and setFlowers("12")
   * writes flowersText, and a different getter reads each.
   */
  public void setFlowers(int flowers)
  {
    this.flowers = flowers;
  }

  /**
   * The song lists send the flower count as text; it is held as that text.
   */
  public void setFlowers(String flowers)
  {
    this.flowersText = flowers;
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
  
  /**
   * setWithUserId also writes fanCount. fans, which setFans and setFansNum set, is a separate
   * field that getFans reads.
   */
  public int getFanCount()
  {
    return fanCount;
  }

	/**
	 * introduce, musicUserId, times and useShopId have setters only here.
	 */
	private String aboutMusic;
	private String commentText;
	private int fans;
	private String flowersText;
	private String heChangNum;
	private String listenText;
	private String musicAddress;
	private String musicImageAddress;
	private int upId;
	private int userLevel;
	private String withHeadImg;
	private String withId;
	/**
	 * flowerCount has its own getter and setter and is separate from both flowers and flowersText.
	 */
	private int flowerCount;
	private String introduce;
	private int musicUserId;
	private String times;
	private int useShopId;
	private String userName;

	public String getAboutMusic() {
		return aboutMusic;
	}

	/**
	 * Returns chorusCount, the value that setChorusCount stores.
	 */
	public int getCollectId() {
		return chorusCount;
	}

	public String getCommentText() {
		return commentText;
	}

	/**
	 * getContent and getSinger both return nickName.
	 */
	public String getContent() {
		return nickName;
	}

	public int getFans() {
		return fans;
	}

	public String getFlowersText() {
		return flowersText;
	}

	public String getHeChangNum() {
		return heChangNum;
	}

	public String getHeadImage() {
		return headUrl;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getListenText() {
		return listenText;
	}

	/**
	 * Reads the lyricUrl inherited from SongInfo, so it matches getLyricUrl.
	 */
	public String getLrcAddress() {
		return lyricUrl;
	}

	public String getMusicAddress() {
		return musicAddress;
	}

	public int getMusicId() {
		return upId;
	}

	public String getMusicImageAddress() {
		return musicImageAddress;
	}

	/**
	 * Reads the inherited title, which setMusicName, setSongName or setTitle sets; getTitle
	 * returns the same value.
	 */
	public String getMusicName() {
		return title;
	}

	public String getNickName() {
		return nickName;
	}

	/**
	 * Returns musicAddress, not the path field that the inherited setPath writes.
	 */
	public String getPath() {
		return musicAddress;
	}

	public String getSinger() {
		return nickName;
	}

	public String getSongName() {
		return title;
	}

	public int getUpId() {
		return upId;
	}

	public int getUserId() {
		return userId;
	}

	public int getUserLevel() {
		return userLevel;
	}

	public String getWithHeadImg() {
		return withHeadImg;
	}

	public String getWithId() {
		return withId;
	}

	public void setAboutMusic(String aboutMusic) {
		this.aboutMusic = aboutMusic;
	}

	public void setCommentText(String commentText) {
		this.commentText = commentText;
	}

	public void setFans(int fans) {
		this.fans = fans;
	}

	public void setFansNum(int fansNum) {
		this.fans = fansNum;
	}

	public int getFlowerCount() {
		return flowerCount;
	}

	public void setFlowerCount(int flowerCount) {
		this.flowerCount = flowerCount;
	}

	public void setFlowersText(String flowersText) {
		this.flowersText = flowersText;
	}

	public void setHeadImage(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headUrl = headImgUrl;
	}

	/**
	 * Stores the number as decimal text, so 3 becomes "3", in the same field that
	 * setHechangNumText fills.
	 */
	public void setHechangNum(int hechangNum) {
		this.heChangNum = String.valueOf(hechangNum);
	}

	public void setHechangNumText(String hechangNumText) {
		this.heChangNum = hechangNumText;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	/**
	 * Writes sign, so getSign returns this value as well as a value set by setSign.
	 */
	public void setIsHechang(String isHechang) {
		this.sign = isHechang;
	}

	public void setListenText(String listenText) {
		this.listenText = listenText;
	}

	public void setLrcAddress(String lrcAddress) {
		this.lyricUrl = lrcAddress;
	}

	public void setMusicAddress(String musicAddress) {
		this.musicAddress = musicAddress;
	}

	public void setMusicImageAddress(String musicImageAddress) {
		this.musicImageAddress = musicImageAddress;
	}

	public void setMusicName(String musicName) {
		this.title = musicName;
	}

	public void setMusicUserId(int musicUserId) {
		this.musicUserId = musicUserId;
	}

	public void setNickNameText(String nickNameText) {
		this.nickName = nickNameText;
	}

	/**
	 * setNumComment feeds commentText and setNumListen feeds listenText, which getCommentText and
	 * getListenText read. The int commentCount and listenCount are separate fields.
	 */
	public void setNumComment(String commentCount) {
		this.commentText = commentCount;
	}

	public void setNumListen(String numListen) {
		this.listenText = numListen;
	}

	public void setScoreAvg(int scoreAvg) {
		this.flowers = scoreAvg;
	}

	public void setScoreSum(int scoreSum) {
		this.listenCount = scoreSum;
	}

	public void setSongName(String musicName) {
		this.title = musicName;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public void setUpId(int upId) {
		this.upId = upId;
	}

	public void setUseShopId(int useShopId) {
		this.useShopId = useShopId;
	}

	public void setUserHeadImage(String headUrl) {
		this.headUrl = headUrl;
	}

	/**
	 * setUserIdValue and setUserId both write userId.
	 */
	public void setUserIdValue(int userIdValue) {
		this.userId = userIdValue;
	}

	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setWithHeadImage(String withHeadImage) {
		this.withHeadImg = withHeadImage;
	}

	public void setWithHeadImg(String withHeadImg) {
		this.withHeadImg = withHeadImg;
	}

	public void setWithId(String withId) {
		this.withId = withId;
	}

	/**
	 * Converts the number to text, so 42 becomes "42"; all three withId setters fill the same
	 * String field.
	 */
	public void setWithId(int withId) {
		this.withId = String.valueOf(withId);
	}

	public void setWithIdText(String withIdText) {
		this.withId = withIdText;
	}

	public void setWithUserId(int withUserId) {
		this.fanCount = withUserId;
	}
}
