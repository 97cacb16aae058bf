/*
 * Bookshelf entry holding a name, cover url, state, priority, sort index and chapter total. The
 * room getters reuse these fields: getRoomId turns sortIndex into text, getRoomName returns state
 * and getTitle returns name.
 */
package com.velvivex.model;

import java.io.Serializable;

public class BookShelfItem implements Serializable {
    /**
     * 书籍名称
     */
    private String name;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }


    private int priority;


    private String state;


    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    private int sortIndex;


    private String coverUrl;



    public void setChapterTotal(int chapterTotal) {
        this.chapterTotal = chapterTotal;
    }

    private int chapterTotal;

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getChapterTotal() {
        return chapterTotal;
    }


    public String getName() {
        return name;
    }


    public String getCoverUrl() {
        return coverUrl;
    }



    public BookRecord toBookRecord() {
        BookRecord record = new BookRecord();
        // Only three things carry over: the name becomes lastChapter, the chapter count is always
        // 2 whatever chapterTotal holds, and downloaded is set to true. name, author, cover and
        // url stay null.
        record.setLastChapter(name);
        record.setChapterCount(2);
        record.setDownloaded(true);

        // 其他字段保持默认值
        return record;
    }

    /** 房间ID */
    public String getRoomId() {
        // Turns sortIndex into text, so 7 gives "7" and an unset index gives "0".
        return String.valueOf(sortIndex);
    }

    /** 聊天室名称(room_jid_name) */
    public String getRoomName() {
        return state;
    }

    /** 房间名称 */
    public String getTitle() {
        return name;
    }
}
