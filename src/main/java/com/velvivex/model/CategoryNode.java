package com.velvivex.model;

import java.util.List;

/**
 * Node with name, description and raw Lists of tags and items, whose element types are unchecked.
 * level can be set but not read here.
 */
public class CategoryNode {

    private String name;
    private String description;
    private int level;   
    private List tags;
    private List items;

    public String getName() {
        return name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTags(List tags) {
        this.tags = tags;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public List getTags() {
        return tags;
    }

    public List getItems() {
        return items;
    }

    private String musicName;
    private String rank;
    private int myMusicId;

    public String getMusicName() {
        return musicName;
    }

    public String getRank() {
        return rank;
    }

    /** A chart of songs (list types 1, 8, 9, 10): read back through getTags(). */
    public void setMusicList(List<UserDetail> musicList) {
        this.tags = musicList;
    }

    public void setMyMusicId(int myMusicId) {
        this.myMusicId = myMusicId;
    }

    /** The signed-in user's song in the chart: read back through getMusicName(). */
    public void setMyMusicName(String myMusicName) {
        this.musicName = myMusicName;
    }

    /** The signed-in user's place in the chart: read back through getRank(). */
    public void setMyRank(String myRank) {
        this.rank = myRank;
    }

    /** A chart of users: read back through getItems(). */
    public void setUserList(List<CacheEntry> userList) {
        this.items = userList;
    }
}
