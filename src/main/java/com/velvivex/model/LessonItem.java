/*
 * Describes a lesson entry and is also filled from a ranked user list, where setId, setListName
 * and setLevel(String) feed the position, title and level fields, and getIconPath and getName read
 * the user's picture and nickname.
 */
package com.velvivex.model;

public class LessonItem {

    private String title;
    private int level;
    private String category;
    private String subject;
    private String comment;
    private int position;
    private String note;  

    public String getSubject() {
        return subject;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCategory() {
        return category;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getPosition() {
        return position;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNote(String note) {
        this.note = note;
    }

    private String createTime;
    private String nickName;
    private String userHeadImage;
    private int userId;

    public String getIconPath() {
        return userHeadImage;
    }

    /**
     * Formats the int level as text: a level of 3 gives "3", and an unset level gives "0".
     */
    public String getLevel() {
        return String.valueOf(level);
    }

    /**
     * The rank-type list sends level as digits.
     */
    public void setLevel(String level) {
        // Integer.parseInt throws NumberFormatException on null, empty or non-digit text such as
        // "3a" or " 3"; a leading minus sign is accepted.
        this.level = Integer.parseInt(level);
    }

    public String getName() {
        return nickName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Shares position with setPosition, so whichever runs last decides getPosition.
     */
    public void setId(int id) {
        this.position = id;
    }

    /**
     * Shares title with setTitle; the last call wins.
     */
    public void setListName(String listName) {
        this.title = listName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserHeadImage(String userHeadImage) {
        this.userHeadImage = userHeadImage;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
