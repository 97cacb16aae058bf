/*
 * Book summary whose fields also serve as a room record: each room getter and setter reads or
 * writes a book field, for example roomId in status, roomName in tagline and password in cover. A
 * setter from one set therefore changes a getter from the other, so setRoomId(5) makes getStatus()
 * return 5. toBookRecord copies the fields into a BookRecord by slot, reversing the mapping that
 * BookRecord.toBookSummary uses.
 */
package com.velvivex.model;

public class BookSummary {

    private String title;

    public String getTagline() {
        return tagline;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    private String tagline;


    public void setTagline(String tagline) {
        this.tagline = tagline;
    }


    /**
     * 作者
     */
    private String author;

    public String getCategory() {
        return category;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 封面图片地址
     */
    private String cover;

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * 简介
     */
    private String summary;

    public String getTitle() {
        return title;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * 来源
     */
    private String source;


    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 状态
     */
    private int status;


    public int getSortOrder() {
        return sortOrder;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    /**
     * 最后一章
     */
    private String lastChapter;


    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * 更新时间
     */
    private int updateTime;


    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }



    public String getSummary() {
        return summary;
    }

    /**
     * 分类
     */
    private String category;

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Shared with the room user count, so setSortOrder and setRoomUserCount write the same int.
     */
    private int sortOrder;


    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * 评分
     */
    private int rating;

    public int getStatus() {
        return status;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public int getRating() {
        return rating;
    }

    /**
     * 转换为BookRecord对象
     */
    public BookRecord toBookRecord() {
        BookRecord record = new BookRecord();
        // lastChapter goes to author, summary to name, source to cover, status to rating, cover to
        // url, rating to chapterCount, updateTime to readers and tagline to lastChapter. title,
        // author, category and sortOrder are not copied, and the record's status and downloaded
        // keep 0 and false.
        record.setAuthor(lastChapter);
        record.setName(summary);
        record.setCover(source);
        record.setRating(status);
        record.setUrl(cover);
        record.setChapterCount(rating);
        record.setReaders(updateTime);


        record.setLastChapter(tagline);
        // 其他字段保持默认值
        return record;
    }

    // 房间的字段与RoomApi解析房间列表时填写的字段相同
    public String getBeginTime() {
        // The begin time is stored in lastChapter, so a book's last chapter and a room's begin
        // time are one string.
        return lastChapter;
    }

    public String getCreateTime() {
        return summary;
    }

    public String getEndTime() {
        return source;
    }

    public String getNickname() {
        return author;
    }

    public String getPassword() {
        return cover;
    }

    public int getRoomId() {
        // The room id shares status, so getStatus returns it as well.
        return status;
    }

    public String getRoomName() {
        return tagline;
    }

    public int getRoomType() {
        // The room type shares rating, so setRating and setRoomType overwrite each other.
        return rating;
    }

    public int getRoomUserCount() {
        // The user count shares sortOrder.
        return sortOrder;
    }

    public String getUserHeadImageUrl() {
        // The head image url shares category, so getCategory returns it.
        return category;
    }

    public int getUserId() {
        // The user id shares updateTime, so getUpdateTime returns it too.
        return updateTime;
    }

    public void setBeginTime(String beginTime) {
        this.lastChapter = beginTime;
    }

    public void setCreateTime(String createTime) {
        this.summary = createTime;
    }

    public void setEndTime(String endTime) {
        this.source = endTime;
    }

    public void setNickname(String nickname) {
        this.author = nickname;
    }

    public void setPassword(String password) {
        this.cover = password;
    }

    public void setRoomId(int roomId) {
        this.status = roomId;
    }

    public void setRoomName(String roomName) {
        this.tagline = roomName;
    }

    public void setRoomType(int roomType) {
        this.rating = roomType;
    }

    public void setRoomUserCount(int roomUserCount) {
        this.sortOrder = roomUserCount;
    }

    public void setUserHeadImageUrl(String userHeadImageUrl) {
        this.category = userHeadImageUrl;
    }

    public void setUserId(int userId) {
        this.updateTime = userId;
    }
}
