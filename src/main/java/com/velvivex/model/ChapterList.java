/*
 * A chapter list bean that extends BaseBean and also carries a song feed item. Many of its setters
 * write a local field and one or more inherited BaseBean fields at once, and several getters read
 * one field under different names. The data list starts empty, and getDataList and getComments
 * return that same list. Some setters write only a shared slot: setHechangNum sets sourceUrl,
 * setIsHechang sets name, setWithHeadImg sets imagePath and setWithId sets length. Because slots
 * are shared, call order matters: setName followed by setChorusType leaves name and chorusType
 * both holding the second value.
 */
package com.velvivex.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChapterList extends BaseBean implements Serializable {
    private String name;

    /**
     * Returns the list object itself, so items a caller adds stay in this bean, and getComments
     * returns the very same list.
     */
    public List getDataList() {
        return dataList;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setName(String name) {
        // setName and setChorusType each write both name and chorusType, so getName and
        // getChorusType agree after either; setIsHechang is the only setter that writes name
        // alone.
        this.name = name;
        this.chorusType = name; // kept by MessageStore.insertFollow
    }

    /**
     * Created with the bean and never replaced, because there is no setter, so getDataList and
     * getComments never return null; the list starts empty.
     */
    private List dataList=new ArrayList();

    public void setSourceUrl(String sourceUrl) {
        // setSourceUrl and setChorusCount each write both sourceUrl and chorusCount. setHechangNum
        // writes only sourceUrl, and after it getSourceUrl and getChorusCount can differ.
        this.sourceUrl = sourceUrl;
        this.chorusCount = sourceUrl; // kept by MessageStore.insertFollow
    }

    public void setLength(int length) {
        this.length = length;
    }

    private String sourceUrl;

    public String getImagePath() {
        return imagePath;
    }

    public String getName() {
        return name;
    }

    private String imagePath;

    public int getIndex() {
        return index;
    }

    public int getLength() {
        return length;
    }

    private int index;
    public String getSourceUrl() {
        return sourceUrl;
    }

    private String content;
    private int length;

    public String getSummary() {
        return summary;
    }

    private String summary;

    private String aboutMusic;
    private String album;
    private String chorusCount;
    private int chorusMusicId;
    private String chorusType;
    private int chorusUserId;
    private String chorusUserImageUrl;
    private String comment;
    private String numComment;
    private String fileName;
    private String flowers;
    private String headImage;
    private int level;
    private String listener;
    private String lrcAddress;
    private String midiUrl;
    private int musicId;
    private String musicImgUrl;
    private String musicName;
    private String musicUrl;
    private String nickName;
    private String numListen;
    private String songId;
    private String times;
    private String title;
    private int userId;

    public String getAboutMusic() {
        return aboutMusic;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        // Returns musicId as text, so 42 gives "42" and an unset id gives "0"; getFilePrefix
        // returns the same text.
        return String.valueOf(musicId);
    }

    public String getChorusCount() {
        return chorusCount;
    }

    public int getChorusId() {
        // getChorusId, getId, getMusicId, getRelationId, getSingMode and getUpId all return
        // musicId, and setMusicId and setUpId both write it together with total.
        return musicId;
    }

    public int getChorusMusicId() {
        return chorusMusicId;
    }

    public String getChorusType() {
        return chorusType;
    }

    public int getChorusUserId() {
        return chorusUserId;
    }

    public String getChorusUserImageUrl() {
        return chorusUserImageUrl;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentCount() {
        // Same value as getNumComm; setNumComment is its only writer and also copies the count
        // into comment and nonce.
        return numComment;
    }

    public List getComments() {
        return dataList;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePrefix() {
        return String.valueOf(musicId);
    }

    public String getFlowers() {
        return flowers;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getHeadImageUrl() {
        return headImage;
    }

    public int getId() {
        return musicId;
    }

    public int getLevel() {
        return level;
    }

    public String getListener() {
        return listener;
    }

    public String getLrcAddress() {
        // getLrcAddress, getLrcUrl, getLyricPath and getLyricUrl all return lrcAddress.
        return lrcAddress;
    }

    public String getLrcUrl() {
        return lrcAddress;
    }

    public String getLyricPath() {
        return lrcAddress;
    }

    public String getLyricUrl() {
        return lrcAddress;
    }

    public String getMidiUrl() {
        return midiUrl;
    }

    public String getMp3Address() {
        // content also serves as the mp3 address, so getContent, getMp3Address and getMp3Url
        // return one value, written by setContent, setMp3Address or setMp3Url.
        return content;
    }

    public String getMp3Url() {
        return content;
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

    public String getNickName() {
        // nickName backs getNickName, getNickname, getSingerName and getUserName.
        return nickName;
    }

    public String getNickname() {
        return nickName;
    }

    public String getNumComm() {
        return numComment;
    }

    public String getNumListen() {
        return numListen;
    }

    public int getRelationId() {
        return musicId;
    }

    public int getSingMode() {
        return musicId;
    }

    public String getSingerName() {
        return nickName;
    }

    public String getSongId() {
        return songId;
    }

    public String getSongName() {
        return musicName;
    }

    public String getTime() {
        return times;
    }

    public String getTimes() {
        return times;
    }

    public String getTitle() {
        // Written by both setTitle and setNickName, so whichever ran last decides the result.
        return title;
    }

    public int getUpId() {
        return musicId;
    }

    public String getUserHeadImage() {
        return headImage;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return nickName;
    }

    public void setAboutMusic(String aboutMusic) {
        this.aboutMusic = aboutMusic;
        this.extra = aboutMusic; // read as BaseBean by the feed adapters
    }

    public void setChorusCount(String chorusCount) {
        this.chorusCount = chorusCount;
        this.sourceUrl = chorusCount; // read as BaseBean by the feed adapters
    }

    public void setChorusMusicId(int chorusMusicId) {
        this.chorusMusicId = chorusMusicId;
    }

    public void setChorusType(String chorusType) {
        this.chorusType = chorusType;
        this.name = chorusType; // read as BaseBean by the feed adapters
    }

    public void setChorusUserId(int chorusUserId) {
        this.chorusUserId = chorusUserId;
    }

    public void setChorusUserImageUrl(String chorusUserImageUrl) {
        this.chorusUserImageUrl = chorusUserImageUrl;
    }

    public void setComment(String comment) {
        // setNumComment also writes comment and nonce, so calling it after setComment replaces the
        // comment with the count.
        this.comment = comment;
        this.nonce = comment; // read as BaseBean by the feed adapters
    }

    public void setFlowers(String flowers) {
        this.flowers = flowers;
        this.url = flowers; // read as BaseBean by the feed adapters
    }

    public void setHeadImage(String headImage) {
        // setHeadImage and setUserHeadImage make the same two writes, so getHeadImage,
        // getHeadImageUrl and getUserHeadImage all reflect whichever ran later.
        this.headImage = headImage;
        this.status = headImage; // read as BaseBean by the feed adapters
    }

    public void setHechangNum(String hechangNum) {
        // Writes sourceUrl only, so chorusCount keeps its old value.
        this.sourceUrl = hechangNum;
    }

    public void setIsHechang(String isHechang) {
        // Writes name only, so chorusType keeps its old value.
        this.name = isHechang;
    }

    public void setLevel(int level) {
        // setLevel and setUserLevel make the same two writes, so getLevel and getPageSize return
        // the same level.
        this.level = level;
        this.pageSize = level; // read as BaseBean by the feed adapters
    }

    public void setListener(String listener) {
        // setNumListen also writes listener and timestamp, so the later of the two calls wins.
        this.listener = listener;
        this.timestamp = listener; // read as BaseBean by the feed adapters
    }

    public void setLrcAddress(String lrcAddress) {
        this.lrcAddress = lrcAddress;
        this.sign = lrcAddress; // read as BaseBean by the feed adapters
    }

    public void setLrcUrl(String lrcAddress) {
        // Makes the same writes as setLrcAddress, while setLyricUrl sets lrcAddress without sign.
        this.lrcAddress = lrcAddress;
        this.sign = lrcAddress; // read as BaseBean by the feed adapters
    }

    public void setMp3Address(String mp3Address) {
        // setMp3Address and setMp3Url both store into content, the field setContent uses, so any
        // of the three replaces the others.
        this.content = mp3Address;
    }

    public void setMp3Url(String mp3Address) {
        this.content = mp3Address;
    }

    public void setMusicAddress(String musicUrl) {
        // setMusicAddress and setMusicUrl write musicUrl and type, while setSongUrl writes
        // musicUrl alone.
        this.musicUrl = musicUrl;
        this.type = musicUrl; // read as BaseBean by the feed adapters
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
        this.total = musicId; // read as BaseBean by the feed adapters
    }

    public void setMusicImageAddress(String musicImgUrl) {
        this.musicImgUrl = musicImgUrl;
    }

    public void setMusicImgUrl(String musicImgUrl) {
        this.musicImgUrl = musicImgUrl;
    }

    public void setMusicName(String musicName) {
        // album is overwritten here as well, so a setAlbum call made before setMusicName is lost.
        this.musicName = musicName;
        this.message = musicName; // read as BaseBean by the feed adapters
        this.album = musicName; // read by MusicDownloadService for the chorus file name
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
        this.type = musicUrl; // read as BaseBean by the feed adapters
    }

    public void setNickName(String nickName) {
        // Unlike setNickname, this setter also writes title.
        this.nickName = nickName;
        this.code = nickName; // read as BaseBean by the feed adapters
        this.title = nickName; // read by MusicDownloadService for the chorus file name
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
        this.code = nickName; // read as BaseBean by the feed adapters
    }

    public void setNumComment(String numComment) {
        this.numComment = numComment;
        this.comment = numComment; // kept by MessageStore.insertFollow
        this.nonce = numComment; // read as BaseBean by the feed adapters
    }

    public void setNumListen(String numListen) {
        this.numListen = numListen;
        this.listener = numListen; // kept by MessageStore.insertFollow
        this.timestamp = numListen; // read as BaseBean by the feed adapters
    }

    public void setSongUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setTimes(String times) {
        this.times = times;
        this.token = times; // read as BaseBean by the feed adapters
    }

    public void setUpId(int upId) {
        this.musicId = upId;
        this.total = upId; // read as BaseBean by the feed adapters
    }

    public void setUserHeadImage(String headImage) {
        this.headImage = headImage;
        this.status = headImage; // read as BaseBean by the feed adapters
    }

    public void setUserId(int userId) {
        // The user id also fills the inherited page, so getPage returns it.
        this.userId = userId;
        this.page = userId; // read as BaseBean by the feed adapters
    }

    public void setUserLevel(int level) {
        this.level = level;
        this.pageSize = level; // read as BaseBean by the feed adapters
    }

    public void setWithHeadImg(String withHeadImg) {
        // Writes imagePath, so getImagePath returns the value given as withHeadImg.
        this.imagePath = withHeadImg;
    }

    public void setWithId(int withId) {
        // Writes length, so getLength returns withId.
        this.length = withId;
    }

    private String creator;
    private String description;
    private String keyword;
    private String playCount;
    private String remark;
    private String updateTime;

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLyricUrl(String lrcAddress) {
        // Writes lrcAddress without sign, unlike setLrcAddress and setLrcUrl.
        this.lrcAddress = lrcAddress;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
