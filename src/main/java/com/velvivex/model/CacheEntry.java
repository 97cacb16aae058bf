/*
 * Cache entry that extends BookBase with a cache name, key, path, status and time, plus user
 * fields such as level, nickname, rank, sex, id, fans, credits, experience and head image. Unlike
 * BookNote and UserProfile2, its setters write only their own fields. The inherited BookBase
 * fields therefore keep their defaults unless set through BookBase's own setters. Several getters
 * use other names than the fields they read.
 */
package com.velvivex.model;

public class CacheEntry extends BookBase {
    private String cacheName;
    private String cacheKey;

    private String cachePath;

    private String cacheStatus;
    private String cacheTime;

    public String getCacheName() {
        return cacheName;
    }


    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getCacheStatus() {
        return cacheStatus;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public String getCacheTime() {
        return cacheTime;
    }

    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    public void setCacheStatus(String cacheStatus) {
        this.cacheStatus = cacheStatus;
    }

    public void setCacheTime(String cacheTime) {
        this.cacheTime = cacheTime;
    }

    private String userLevel;
    private String nickName;
    private String rank;
    private String userSex;
    private int userId;
    private String fansNum;
    private String flowerNum;
    private String introduce;
    private String uploadNum;
    private String userCredits;
    private String userExp;
    private String userHeadImage;
    private String userName;

    public String getAvatarPath() {
        // Reads userHeadImage, the value that setUserHeadImage stores.
        return userHeadImage;
    }

    public String getExperience() {
        // Reads userExp, written by setUserExp.
        return userExp;
    }

    public String getFansCount() {
        // Reads fansNum, written by setFansNum.
        return fansNum;
    }

    public String getLevel() {
        // Reads userLevel as text, written by setUserLevel; no parsing happens here.
        return userLevel;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRank() {
        return rank;
    }

    public String getScore() {
        // Reads userCredits, so the score is the credits string given to setUserCredits.
        return userCredits;
    }

    public String getSex() {
        // Reads userSex, written by setUserSex.
        return userSex;
    }

    public int getUserId() {
        return userId;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public void setFlowerNum(String flowerNum) {
        this.flowerNum = flowerNum;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setUploadNum(String uploadNum) {
        this.uploadNum = uploadNum;
    }

    public void setUserCredits(String userCredits) {
        this.userCredits = userCredits;
    }

    public void setUserExp(String userExp) {
        this.userExp = userExp;
    }

    public void setUserHeadImage(String userHeadImage) {
        this.userHeadImage = userHeadImage;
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

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }
}
