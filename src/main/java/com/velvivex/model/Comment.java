/*
 * Holds one comment: its text, the commenting user's name and id, its creation time and an avatar.
 * All are strings stored as given, without checks. userId is text rather than a number, so an id
 * such as "007" keeps its leading zeros.
 */
package com.velvivex.model;

public class Comment {
    private String content;  // 评论内容
    private String userName; // 用户名
    private String userId;   // 用户ID
    private String createTime; // 评论时间

    private String avatar;         // 用户头像

    public String getContent() {
        return content;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
