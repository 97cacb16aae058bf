package com.velvivex.model;

import java.io.Serializable;

/**
 * Adds user fields to SongInfo, which is already Serializable. headUrl, userId, commentCount and
 * nickName have setters only. sign, flowers, listenCount, chorusCount and fanCount can be read
 * back.
 */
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
  
  public void setFlowers(int flowers)
  {
    this.flowers = flowers;
  }

  /**
   * The song lists send flowers as text; it is held as the number.
   */
  public void setFlowers(String flowers)
  {
    this.flowers = Integer.parseInt(flowers);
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
  
  public int getFanCount()
  {
    return fanCount;
  }

	private String aboutMusic;
	private String collectId;
	private String commentText;
	private String content;
	private int fans;
	private String flowersText;
	private String heChangNum;
	private String listenText;
	private String lrcAddress;
	private String musicAddress;
	private String musicId;
	private String musicImageAddress;
	private String musicName;
	private String path;
	private String singer;
	private int upId;
	private int userLevel;
	private String withHeadImg;
	private String withId;
	private int fansNum;
	private int flowerCount;
	private String headImgUrl;
	private int hechangNum;
	private String hechangNumText;
	private String introduce;
	private String isHechang;
	private int musicUserId;
	private String nickNameText;
	private String numListen;
	private int scoreAvg;
	private int scoreSum;
	private String times;
	private int useShopId;
	private int userIdValue;
	private String userName;
	private String withHeadImage;
	private String withIdText;
	private int withUserId;

	public String getAboutMusic() {
		return aboutMusic;
	}

	public String getCollectId() {
		return collectId;
	}

	public String getCommentText() {
		return commentText;
	}

	public String getContent() {
		return content;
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

	public String getLrcAddress() {
		return lrcAddress;
	}

	public String getMusicAddress() {
		return musicAddress;
	}

	public String getMusicId() {
		return musicId;
	}

	public String getMusicImageAddress() {
		return musicImageAddress;
	}

	public String getMusicName() {
		return musicName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPath() {
		return path;
	}

	public String getSinger() {
		return singer;
	}

	public String getSongName() {
		return musicName;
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
		this.fansNum = fansNum;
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
		this.headImgUrl = headImgUrl;
	}

	public void setHechangNum(int hechangNum) {
		this.hechangNum = hechangNum;
	}

	public void setHechangNumText(String hechangNumText) {
		this.hechangNumText = hechangNumText;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public void setIsHechang(String isHechang) {
		this.isHechang = isHechang;
	}

	public void setListenText(String listenText) {
		this.listenText = listenText;
	}

	public void setLrcAddress(String lrcAddress) {
		this.lrcAddress = lrcAddress;
	}

	public void setMusicAddress(String musicAddress) {
		this.musicAddress = musicAddress;
	}

	public void setMusicImageAddress(String musicImageAddress) {
		this.musicImageAddress = musicImageAddress;
	}

	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}

	public void setMusicUserId(int musicUserId) {
		this.musicUserId = musicUserId;
	}

	public void setNickNameText(String nickNameText) {
		this.nickNameText = nickNameText;
	}

	public void setNumComment(String commentCount) {
		this.commentCount = Integer.parseInt(commentCount);
	}

	public void setNumListen(String numListen) {
		this.numListen = numListen;
	}

	public void setScoreAvg(int scoreAvg) {
		this.scoreAvg = scoreAvg;
	}

	public void setScoreSum(int scoreSum) {
		this.scoreSum = scoreSum;
	}

	public void setSongName(String musicName) {
		this.musicName = musicName;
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

	public void setUserIdValue(int userIdValue) {
		this.userIdValue = userIdValue;
	}

	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setWithHeadImage(String withHeadImage) {
		this.withHeadImage = withHeadImage;
	}

	public void setWithHeadImg(String withHeadImg) {
		this.withHeadImg = withHeadImg;
	}

	public void setWithId(String withId) {
		this.withId = withId;
	}

	public void setWithId(int withId) {
		this.withId = String.valueOf(withId);
	}

	public void setWithIdText(String withIdText) {
		this.withIdText = withIdText;
	}

	public void setWithUserId(int withUserId) {
		this.withUserId = withUserId;
	}
}
