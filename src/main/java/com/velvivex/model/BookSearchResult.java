/*
 * A book search hit that extends BookBase with its own id, title, image, url, tag list and page
 * size, plus live room fields: picture path, room id, singer name, host id and room number.
 * pageSize is declared here because BookBase has no such field, so getPageSize and setPageSize
 * work only on this class. bookTitle is likewise separate from the inherited title, so setTitle
 * and setBookTitle don't affect each other.
 */
package com.velvivex.model;

import java.io.Serializable;

public class BookSearchResult extends BookBase implements Serializable {
    private String sourceName;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setTagList(String[] tagList) {
        // Keeps the caller's array itself, so later changes to that array show here, and
        // getTagList hands back the same reference.
        this.tagList = tagList;
    }

    public String getSourceName() {
        return sourceName;
    }

    /**
     * 书籍标题
     */
    private String bookTitle;




    private String[] tagList;

    /**
     * imageUrl is this class's own field; the inherited cover and coverUrl are not touched by
     * setImageUrl.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String[] getTagList() {
        return tagList;
    }

    /**
     * 封面URL
     */
    private String imageUrl;

    public int getPageSize() {
        return pageSize;
    }

    private String url;

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * 每页条数
     */
    private int pageSize;

    public String getBookId() {
        return bookId;
    }

    /**
     * 书籍ID
     */
    private String bookId;



    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    private String picturePath;
    private String roomId;
    private String singerName;

    public String getPicturePath() {
        return picturePath;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    /**
     * 直播房间的聊天室名称，与 roomId 相同（踢出记录按它保存和读取）
     */
    public String getRoomName() {
        // Returns roomId, so the room name and room id are always the same string, and setRoomId
        // sets both.
        return roomId;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 主播的用户ID
     */
    private int hostId;
    /**
     * 直播房间号
     */
    private int roomNumber;

    public int getHostId() {
        return hostId;
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    public int getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(int roomNumber) {
        this.roomNumber = roomNumber;
    }
}
