/*
 * Serializable record of a book's name, author, cover, url, last chapter, counts and status, with
 * downloaded starting false. toBookSummary copies it into a BookSummary by slot rather than by
 * name, the reverse of BookSummary.toBookRecord. getPassword and getRoomId read url and rating, so
 * the record can also hold a room.
 */
package com.velvivex.model;

import android.text.TextUtils;

import java.io.Serializable;

public class BookRecord implements Serializable{

    private String name;

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    private int chapterCount;


    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
    /**
     * Starts false and only setDownloaded changes it; BookShelfItem.toBookRecord sets it to true.
     */
    private boolean downloaded=false;

    public boolean isDownloaded() {
        return downloaded;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    private String lastChapter;

    public void setStatus(int status) {
        this.status = status;
    }

    private int status;

    public void setName(String name) {
        this.name = name;
    }



    public int getChapterCount() {
        return chapterCount;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    private String author;

    public void setReaders(int readers) {
        this.readers = readers;
    }

    private int rating;

    public void setCover(String cover) {
        this.cover = cover;
    }

    private int readers;

    public boolean isUrlEmpty() {
        // True for both null and "", so a record that was never given a url counts as empty.
        return TextUtils.isEmpty(url);
    }

    private String cover;

    public String getName() {
        return name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String url;


    public int getStatus() {
        return status;
    }

    public String getAuthor() {
        return author;
    }

    public int getRating() {
        return rating;
    }

    public int getReaders() {
        return readers;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 转换为BookSummary对象
     */
    public BookSummary toBookSummary() {
        BookSummary summary = new BookSummary();
        // Fields cross over: author goes to lastChapter, name to summary, cover to source, rating
        // to status, chapterCount to rating and readers to updateTime, and lastChapter fills both
        // title and tagline. BookSummary.toBookRecord reads those same slots back, so a round trip
        // keeps author, name, cover, rating, chapter count, readers and last chapter. url, status
        // and downloaded come back as null, 0 and false.
        summary.setLastChapter(getAuthor());
        summary.setSummary(getName());
        summary.setSource(getCover());
        summary.setTitle(getLastChapter());
        summary.setStatus(getRating());
        summary.setTagline(getLastChapter());
        summary.setRating(getChapterCount());
        summary.setUpdateTime(getReaders());


        // 其他字段保持默认值
        return summary;
    }

    /** 房间密码 */
    public String getPassword() {
        // The url also serves as the room password, so setUrl writes it.
        return getUrl();
    }

    /** 房间ID */
    public int getRoomId() {
        // The rating also serves as the room id, so setRating writes it.
        return getRating();
    }
}
