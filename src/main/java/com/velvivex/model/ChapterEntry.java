/*
 * Holds one row of a chapter list (its position, name, url and content) with no checks, so unset
 * strings read as null and an unset position as 0.
 */
package com.velvivex.model;

/**
 * 章节列表项
 */
public class ChapterEntry {
    private int position;
    private String name;
    private String url;
    private String content;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
