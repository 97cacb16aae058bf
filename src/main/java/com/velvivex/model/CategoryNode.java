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
    private List<UserDetail> musicList;
    private int myMusicId;
    private String myMusicName;
    private String myRank;
    private List<CacheEntry> userList;

    public String getMusicName() {
        return musicName;
    }

    public String getRank() {
        return rank;
    }

    public void setMusicList(List<UserDetail> musicList) {
        this.musicList = musicList;
    }

    public void setMyMusicId(int myMusicId) {
        this.myMusicId = myMusicId;
    }

    public void setMyMusicName(String myMusicName) {
        this.myMusicName = myMusicName;
    }

    public void setMyRank(String myRank) {
        this.myRank = myRank;
    }

    public void setUserList(List<CacheEntry> userList) {
        this.userList = userList;
    }
}
