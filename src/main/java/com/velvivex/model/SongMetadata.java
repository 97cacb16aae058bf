/*
 * Extends BookBase with a song's text (artist, album, genre, lyrics, duration, subtitle, a third
 * title and a link) and with a user's profile fields such as nickname, city, level and credits.
 * Each value is stored and returned exactly as given, with no parsing or derived values.
 */
package com.velvivex.model;

public class SongMetadata extends BookBase {

    private String artist;
    private String album;
    private String genre;
    private String lyrics;
    private String note;
    /**
     * Duration is held as text and returned exactly as setDuration received it, not converted to a
     * number.
     */
    private String duration;
    private String title3;
    private String subtitle;
    /**
     * Position index, 0 until setIndex is called.
     */
    private int index;

    private String url;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Writes only title3, which getTitle3 reads back.
     */
    public void setTitle3(String title) {
        this.title3 = title;
    }

    public String getTitle3() {
        return title3;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDuration() {
        return duration;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getLyrics() {
        return lyrics;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String gender;
    private String nickName;
    private String picture;
    private String score;
    private String city;
    private String createTime;
    private String introduce;
    private String tag;
    private String userCredits;
    private String userHeadImage;
    /**
     * userId is an int, 0 until set; the other user fields, including userLevel and userCredits,
     * are strings kept as given.
     */
    private int userId;
    private String userLevel;
    private String userName;
    private String userSex;

    public String getGender() {
        return gender;
    }

    /**
     * Returns the nickname stored by setNickName.
     */
    public String getNickName() {
        return nickName;
    }

    public String getPicture() {
        return picture;
    }

    public String getScore() {
        return score;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUserCredits(String userCredits) {
        this.userCredits = userCredits;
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
