/*
 * A BaseBean subclass holding a user's profile along with song fields from the chart lists.
 * setHeadImage and setUserHeadImage both write headImage, which getAvatarPath reads, and
 * getUserName reads nickName. setUserSex parses text into the int sex, which setSex stores
 * directly.
 */
package com.velvivex.model;

/**
 * User fields on top of BaseBean. Only nickName, city and sex can be read back here. sex is an int
 * (the song charts send 0 for 女 and 1 for 男), and the other fields have setters only.
 */
public class UserDetail extends BaseBean
{
  private String loginName;
  private int sex;
  private String city;
  private String headImage;
  private String nickName;
  private String signature;
  private String birthday;
  
  public void setSex(int sex)
  {
    this.sex = sex;
  }
  
  public int getSex()
  {
    return sex;
  }
  
  public String getNickName()
  {
    return nickName;
  }
  
  /**
   * loginName and birthday are stored with no getter.
   */
  public void setLoginName(String loginName)
  {
    this.loginName = loginName;
  }
  
  public String getCity()
  {
    return city;
  }
  
  public void setHeadImage(String headImage)
  {
    this.headImage = headImage;
  }
  
  public void setNickName(String nickName)
  {
    this.nickName = nickName;
  }
  
  public void setCity(String city)
  {
    this.city = city;
  }
  
  public void setSignature(String signature)
  {
    this.signature = signature;
  }
  
  public void setBirthday(String birthday)
  {
    this.birthday = birthday;
  }

	/**
	 * getAvatarPath, getFlowerCount, getLevel, getSignature, getUserName and getRank also read
	 * fields back; the other fields in this group have setters only.
	 */
	private int userLevel;
	private String aboutMusic;
	private String flowers;
	private String hechangNum;
	private String isHechang;
	private String lrcAddress;
	private String musicAddress;
	private String musicName;
	private int myMusicId;
	private String myMusicName;
	private String myRank;
	private String numComment;
	private String numListen;
	private String rank;
	private String times;
	private int upId;
	private int userId;

	public String getAvatarPath() {
		return headImage;
	}

	public String getFlowerCount() {
		return flowers;
	}

	/**
	 * Returns the userLevel value that setUserLevel stores.
	 */
	public int getLevel() {
		return userLevel;
	}

	public String getSignature() {
		return signature;
	}

	public String getUserName() {
		return nickName;
	}

	public String getRank() {
		return rank;
	}

	public void setAboutMusic(String aboutMusic) {
		this.aboutMusic = aboutMusic;
	}

	public void setFlowers(String flowers) {
		this.flowers = flowers;
	}

	public void setHechangNum(String hechangNum) {
		this.hechangNum = hechangNum;
	}

	public void setIsHechang(String isHechang) {
		this.isHechang = isHechang;
	}

	public void setLrcAddress(String lrcAddress) {
		this.lrcAddress = lrcAddress;
	}

	public void setMusicAddress(String musicAddress) {
		this.musicAddress = musicAddress;
	}

	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}

	public void setMyMusicId(int myMusicId) {
		this.myMusicId = myMusicId;
	}

	public void setMyMusicName(String myMusicName) {
		this.myMusicName = myMusicName;
	}

	public void setMyRank(String myRank) {
		this.myRank = myRank;
	}

	public void setNumComment(String numComment) {
		this.numComment = numComment;
	}

	public void setNumListen(String numListen) {
		this.numListen = numListen;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public void setUpId(int upId) {
		this.upId = upId;
	}

	public void setUserHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}

	/**
	 * Integer.parseInt turns "1" into 1. null or non-numeric text such as "abc" throws
	 * NumberFormatException to the caller, and sex is left unchanged.
	 */
	public void setUserSex(String sex) {
		this.sex = Integer.parseInt(sex);
	}
}
