/*
 * Holds a user's profile text and a rank, and also serves as a match record, whose rules text is
 * stored in the gender field and read through getRules.
 */
package com.velvivex.model;

public class UserProfile3 {

    private String nickname;
    private String avatar;
    /**
     * An int rank, 0 until setRank is called.
     */
    private int rank;
    private String signature;
    private String location;
    private String birthday;
    private String gender;
    private String email;
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getRank() {
        return rank;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLocation() {
        return location;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /** 比赛规则：MatchApi把 m_rule 存在 gender 中 */
    public String getRules() {
        // setGender is the only writer of gender, so setGender("x") makes getRules return "x", and
        // one object cannot hold a gender and different rules at once.
        return gender;
    }

    public String getSignature() {
        return signature;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

}
