/*
 * Saves reading progress: the book name, a url, a progress number, the index of the current
 * chapter and the chapter title. name and url can only be set, while progress, position and
 * chapter can also be read back.
 */
package com.velvivex.model;

import java.io.Serializable;

public class ReadingProgress implements Serializable {
    /**
     * 书籍名称
     */
    private String name;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * 阅读进度
     */
    private int progress;


    public void setName(String name) {
        this.name = name;
    }

    private String url;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 当前阅读的章节索引
     */
    private int position;


    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 章节标题
     */
    private String chapter;

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }
}
