package com.velvivex.model;

/**
 * Adds name, avatar and brief to the inherited BaseBean response fields; all three stay null until
 * set.
 */
public class AuthorCard extends BaseBean {

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    private String name;

    private String avatar;



    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getBrief() {
        return brief;
    }

    private String brief;

    private String aboutMusic;
    private String comment;
    private String commentInfo;
    private String flowers;
    private String isReply;
    private int level;
    private String listener;
    private String lrcUrl;
    private int musicId;
    private String musicImgUrl;
    private String musicName;
    private String musicUrl;
    private String nickname;
    private String replyInfo;
    private String times;
    private String userHeadImage;
    private int userId;
    private String numListen;
    private int upId;

    public String getAboutMusic() {
        return aboutMusic;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentInfo() {
        return commentInfo;
    }

    public String getFlowers() {
        return flowers;
    }

    public String getIsReply() {
        return isReply;
    }

    public int getLevel() {
        return level;
    }

    public String getListener() {
        return listener;
    }

    public String getLrcUrl() {
        return lrcUrl;
    }

    public int getMusicId() {
        return musicId;
    }

    public String getMusicImgUrl() {
        return musicImgUrl;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getReplyInfo() {
        return replyInfo;
    }

    public String getSongName() {
        return musicName;
    }

    public String getTimes() {
        return times;
    }

    public String getUserHeadImage() {
        return userHeadImage;
    }

    public int getUserId() {
        return userId;
    }

    public void setAboutMusic(String aboutMusic) {
        this.aboutMusic = aboutMusic;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentInfo(String commentInfo) {
        this.commentInfo = commentInfo;
    }

    public void setFlowers(String flowers) {
        this.flowers = flowers;
    }

    public void setHeadImage(String userHeadImage) {
        this.userHeadImage = userHeadImage;
    }

    public void setIsReply(String isReply) {
        this.isReply = isReply;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setListener(String listener) {
        this.listener = listener;
    }

    public void setLrcUrl(String lrcUrl) {
        this.lrcUrl = lrcUrl;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public void setMusicImgUrl(String musicImgUrl) {
        this.musicImgUrl = musicImgUrl;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setNickName(String nickname) {
        this.nickname = nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNumListen(String numListen) {
        this.numListen = numListen;
    }

    public void setReplyInfo(String replyInfo) {
        this.replyInfo = replyInfo;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setUpId(int upId) {
        this.upId = upId;
    }

    public void setUserHeadImage(String userHeadImage) {
        this.userHeadImage = userHeadImage;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserLevel(int level) {
        this.level = level;
    }
}
