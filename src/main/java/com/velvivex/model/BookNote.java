package com.velvivex.model;

/**
 * BookBase plus one free-text note, which is null until set.
 */
public class BookNote extends BookBase {
    /**
     * 备注信息
     */
    private String note;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    private int userId;
    private String userLevel;
    private String city;
    private String headImage;
    private String introduce;
    private String nickName;
    private String pccode;
    private String popularity;
    private String sex;
    private String tag;
    private String userName;

    public int getUserId() {
        return userId;
    }

    public int getUserLevel() {
        return Integer.parseInt(userLevel);
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPccode(String pccode) {
        this.pccode = pccode;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
