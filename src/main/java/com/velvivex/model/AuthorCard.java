package com.velvivex.model;

/**
 * Adds name, avatar and brief to the inherited BaseBean response fields; all three stay null until
 * set.
 */
public class AuthorCard extends BaseBean {

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    private String name;

    private String avatar;



    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getBrief() {
        return brief;
    }

    private String brief;

}
