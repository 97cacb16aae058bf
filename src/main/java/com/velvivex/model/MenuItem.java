/*
 * Menu entry that also carries badges. Besides its own fields, the badge setters reuse menu
 * fields: setId writes sortOrder and setImage writes icon. A badge's id and picture therefore come
 * back through getSortOrder and getIcon, and only name among the badge fields has a getter.
 */
package com.velvivex.model;

import java.io.Serializable;

public class MenuItem implements Serializable {
    private int sortOrder;

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 标题
     */
    private String title;


    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    private String subtitle;


    public String getIcon() {
        return icon;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    private String desc;



    public String getLink() {
        return link;
    }


    public void setIcon(String icon) {
        this.icon = icon;
    }

    private String icon;


    public void setLink(String link) {
        this.link = link;
    }

    private String link;


    public void setBadge(String badge) {
        this.badge = badge;
    }

    private String badge;

    private String condition;
    private String description;
    private String name;
    private String type;

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The badge parser's id: the badge screens match badges by getSortOrder().
     */
    public void setId(int id) {
        // Shares its int with setSortOrder, so whichever of the two runs later sets the value.
        this.sortOrder = id;
    }

    /**
     * The badge parser's b_img: the picture its readers take with getIcon().
     */
    public void setImage(String image) {
        // setIcon and setImage write the same field, so the later call wins.
        this.icon = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
