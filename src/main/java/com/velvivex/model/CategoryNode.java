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

}
