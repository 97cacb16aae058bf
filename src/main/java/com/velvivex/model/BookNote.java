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
        this.language = city; // read as BookBase by the user list adapters
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
        this.author = headImage; // read as BookBase by the user list adapters
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
        this.publisher = introduce; // read as BookBase by the user list adapters
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
        this.title = nickName; // read as BookBase by the user list adapters
    }

    public void setPccode(String pccode) {
        this.pccode = pccode;
        this.isbn = pccode; // read as BookBase by the user list adapters
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
        this.summary = popularity; // read as BookBase by the user list adapters
    }

    public void setSex(String sex) {
        this.sex = sex;
        this.pubDate = sex; // read as BookBase by the user list adapters
    }

    public void setTag(String tag) {
        this.tag = tag;
        this.category = tag; // read as BookBase by the user list adapters
    }

    public void setUserId(int userId) {
        this.userId = userId;
        this.pageIndex = userId; // read as BookBase by the user list adapters
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
        this.tags = userLevel; // read as BookBase by the user list adapters
    }

    public void setUserName(String userName) {
        this.userName = userName;
        this.cover = userName; // read as BookBase by the user list adapters
    }
}
