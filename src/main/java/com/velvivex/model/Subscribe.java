/*
 * Read-only row model with getters only, so every field stays null unless something outside these
 * methods assigns it. level is kept as text, not as a number.
 */
package com.velvivex.model;

/**
 * 关注/粉丝列表的一行
 */
public class Subscribe {
    private String level;
    private String nickName;
    private String area;
    private String province;
    private String city;
    private String introduce;
    private String headIcon;

    public String getLevel() {
        return level;
    }

    public String getNickName() {
        return nickName;
    }

    public String getArea() {
        return area;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getHeadIcon() {
        return headIcon;
    }
}
