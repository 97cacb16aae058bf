/*
 * Section of items that extends BaseBean with a title, subtitle and raw item list, plus song
 * fields such as nickname, music name, times, counts and ids. items is stored as given by setItems
 * and is null until then. Several getters read song fields under other names: getContent returns
 * aboutMusic, getFlowerCount returns flowerNum, getListenCount returns numListen, getMusicId
 * returns upId and getLevel returns userLevel. Unlike ChapterList, its setters write only their
 * own fields and leave the inherited BaseBean fields as they were.
 */
package com.velvivex.model;

import java.io.Serializable;
import java.util.List;

public class SectionGroup extends BaseBean implements Serializable {

    /**
     * 分组标题
     */
    private String title;

    private String subtitle;

    public List getItems() {
        return items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(List items) {
        // Keeps the caller's list itself, so changes made on either side show through getItems.
        this.items = items;
    }

    private List items;



    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    private String headImage;
    private int userLevel;
    private String nickName;
    private String musicName;
    private String times;
    private int userId;
    private String aboutMusic;
    private String flowerNum;
    private String lrcAddress;
    private String musicAddress;
    private String numComment;
    private String numListen;
    private int upId;

    public String getContent() {
        // Returns aboutMusic, the text that setAboutMusic stores.
        return aboutMusic;
    }

    public String getFlowerCount() {
        return flowerNum;
    }

    public String getHeadImage() {
        return headImage;
    }

    public int getLevel() {
        // Returns userLevel, written by setUserLevel; the inherited pageSize is not touched.
        return userLevel;
    }

    public String getListenCount() {
        return numListen;
    }

    public int getMusicId() {
        // Returns upId, written by setUpId; this class has no separate music id field.
        return upId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSongName() {
        return musicName;
    }

    public String getTime() {
        return times;
    }

    public int getUserId() {
        return userId;
    }

    public void setAboutMusic(String aboutMusic) {
        this.aboutMusic = aboutMusic;
    }

    public void setFlowerNum(String flowerNum) {
        this.flowerNum = flowerNum;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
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

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNumComment(String numComment) {
        this.numComment = numComment;
    }

    public void setNumListen(String numListen) {
        this.numListen = numListen;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setUpId(int upId) {
        this.upId = upId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }
}
