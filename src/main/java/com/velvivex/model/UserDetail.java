package com.velvivex.model;

/**
 * User fields on top of BaseBean. Only nickName and city can be read back here. sex is an int, and
 * the other fields have setters only.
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
  
  public String getNickName()
  {
    return nickName;
  }
  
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
}
