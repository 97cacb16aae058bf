/*
 * Holds a media item's descriptive text and also serves as a shop goods or theme record, whose
 * getters reuse the media fields. getCategory reads subtitle, getExpireDate reads publisher,
 * getName reads channel, and both getGoodsId and getThemeId read kind. To fill a goods record,
 * call the matching media setter, for example setChannel for the name.
 */
package com.velvivex.model;

import java.io.Serializable;

public class MediaInfo2 implements Serializable {

    /**
     * Read by getKind, getGoodsId and getThemeId alike, so one setKind call sets all three.
     */
    private int kind;
    private String title;
    private String subtitle;
    private String cover;
    private String channel;
    private String author;
    private String year;
    private String region;
    private String language;
    private String publisher;
    private String tag;
    private String summary;

    public String getSummary() {
        return summary;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public int getKind() {
        return kind;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getChannel() {
        return channel;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }  

    public String getRegion() {
        return region;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLanguage() {
        return language;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * The shop's goods type (s_type): "1" or "2".
     */
    public String getCategory() {
        // Filled by setSubtitle; a value other than "1" or "2" is passed on unchecked.
        return subtitle;
    }

    /**
     * The goods' expire time (expire_time).
     */
    public String getExpireDate() {
        // Filled by setPublisher and returned as the raw string, not as a parsed date.
        return publisher;
    }

    /**
     * The goods id (the shop's "id") is the kind.
     */
    public int getGoodsId() {
        return kind;
    }

    /**
     * The goods' name (s_name).
     */
    public String getName() {
        // Filled by setChannel, not by setTitle.
        return channel;
    }

    /**
     * The personal page theme id is the kind (the theme folder .valriro/personalMainpage/<kind>/).
     */
    public int getThemeId() {
        // Example: setKind(4) makes both this and getGoodsId return 4.
        return kind;
    }
}
