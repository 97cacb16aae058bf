/*
 * Holds one author card's name, avatar, brief and music fields on top of BaseBean, and many of its
 * accessors use inherited BaseBean fields rather than fields of its own. Several names share one
 * slot: brief serves getBrief and getCommentInfo, avatar serves getAvatar and getIsReply, name
 * serves getName and getReplyInfo, and message serves getMusicName and getSongName. Because of
 * this, the setter called last decides what every getter of that slot returns. For example,
 * calling setIsReply("1") after setAvatar replaces the avatar.
 */
package com.velvivex.model;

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
    private String flowers;
    private String listener;
    private String lrcUrl;
    private int musicId;
    private String musicImgUrl;
    private String musicUrl;
    private int userId;

    public String getAboutMusic() {
        return aboutMusic;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Returns brief, the same field that getBrief and setBrief use, so the comment info and the
     * brief are always one value.
     */
    public String getCommentInfo() {
        return brief;
    }

    public String getFlowers() {
        return flowers;
    }

    /**
     * Reads avatar, which setAvatar and setIsReply both write, so the later of the two calls
     * decides the result.
     */
    public String getIsReply() {
        return avatar;
    }

    /**
     * Reads the inherited pageSize, which setLevel, setUserLevel and BaseBean.setPageSize all
     * write, so getPageSize returns the same number.
     */
    public int getLevel() {
        return pageSize;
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

    /**
     * Reads the inherited message, as getSongName and getMessage do, so all three return whatever
     * setMusicName or setMessage stored last.
     */
    public String getMusicName() {
        return message;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    /**
     * Reads the inherited code, which setNickName, setNickname and setCode all write.
     */
    public String getNickname() {
        return code;
    }

    /**
     * Returns name, shared with getName, so setReplyInfo overwrites the card's name.
     */
    public String getReplyInfo() {
        return name;
    }

    public String getSongName() {
        return message;
    }

    /**
     * Returns the inherited token, the same value that getToken gives.
     */
    public String getTimes() {
        return token;
    }

    /**
     * Returns the inherited status, which setHeadImage, setUserHeadImage and setStatus all write.
     */
    public String getUserHeadImage() {
        return status;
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
        this.brief = commentInfo;
    }

    public void setFlowers(String flowers) {
        this.flowers = flowers;
    }

    public void setHeadImage(String userHeadImage) {
        this.status = userHeadImage;
    }

    public void setIsReply(String isReply) {
        this.avatar = isReply;
    }

    public void setLevel(int level) {
        this.pageSize = level;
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
        this.message = musicName;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setNickName(String nickname) {
        this.code = nickname;
    }

    public void setNickname(String nickname) {
        this.code = nickname;
    }

    /**
     * Writes listener, the field setListener uses, so getListener then returns this count.
     */
    public void setNumListen(String numListen) {
        this.listener = numListen;
    }

    public void setReplyInfo(String replyInfo) {
        this.name = replyInfo;
    }

    public void setTimes(String times) {
        this.token = times;
    }

    /**
     * Writes musicId, so getMusicId returns the up id after this call.
     */
    public void setUpId(int upId) {
        this.musicId = upId;
    }

    public void setUserHeadImage(String userHeadImage) {
        this.status = userHeadImage;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserLevel(int level) {
        this.pageSize = level;
    }
}
