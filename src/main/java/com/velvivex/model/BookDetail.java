/*
 * Plain holder of one novel's detail fields, all strings with no checks or defaults, so each
 * getter returns null until its setter runs. The last five getters read book fields under colour
 * names: getDataTitleColor returns cover, getDataValueColor returns tags, getNickNameColor returns
 * status, getAddressColor returns updateTime and getIntroduceColor returns lastChapter. A caller
 * that fills those colours therefore does it through setCover, setTags, setStatus, setUpdateTime
 * and setLastChapter, and getCover and the other book getters then return the colour strings.
 */
package com.velvivex.model;

/**
 * 小说详情实体
 */
public class BookDetail {
    private String category;
    private String title;
    private String summary;
    private String author;
    private String source;
    private String status;
    private String updateTime;
    private String lastChapter;
    /**
     * cover is filled only by setCover; it is separate from coverUrl, so one never fills the
     * other.
     */
    private String cover;
    private String tags;
    private String referer;
    private String pageUrl;
    private String brief;
    private String detailUrl;
    private String imageUrl;
    private String flag;
    private String group;
    private String hash;
    private String info;
    private String key;
    private String note;
    private String label;
    private String meta;
    /**
     * Separate from cover, so getCoverUrl stays null until setCoverUrl is called.
     */
    private String coverUrl;
    /**
     * Separate from updateTime, so setUpdateTime leaves getLastUpdateTime unchanged.
     */
    private String lastUpdateTime;
    private String chapterCount;
    private String wordCount;
    /**
     * score and rating are two separate strings, each with its own setter and getter.
     */
    private String score;
    private String readers;
    private String languageCode;
    private String language;
    private String publisher;
    private String subtitle;
    private String isbn;
    private String rating;
    private String sortKey;

    public String getTitle() {
        return title;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }



    public String getAuthor() {
        return author;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }



    public String getStatus() {
        return status;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }



    public String getUpdateTime() {
        return updateTime;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTags() {
        return tags;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(String chapterCount) {
        this.chapterCount = chapterCount;
    }

    public String getWordCount() {
        return wordCount;
    }

    public void setWordCount(String wordCount) {
        this.wordCount = wordCount;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getReaders() {
        return readers;
    }

    public void setReaders(String readers) {
        this.readers = readers;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getIsbn() {
        return isbn;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public String getSource() {
        return source;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCategory() {
        return category;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getBrief() {
        return brief;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getFlag() {
        return flag;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getGroup() {
        return group;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getHash() {
        return hash;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getInfo() {
        return info;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getKey() {
        return key;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getNote() {
        return note;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getLabel() {
        return label;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getMeta() {
        return meta;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    /**
     * The data tab's title and value colours; the theme file stores them as UserDataTitleText and
     * UserDataTextNormal (see ThemeFileReader).
     */
    public String getDataTitleColor() {
        // Returns cover, so setCover decides the data title colour and getCover returns that same
        // string; a cover address and this colour can't be held at once.
        return cover;
    }

    public String getDataValueColor() {
        // Returns tags, so the data value colour and getTags are one string, written by setTags.
        return tags;
    }

    /**
     * The follow/fans rows of the personal page read their colours under these names; the theme
     * file stores them as FocusUserName, FocusUserCity and FocusUserIntroduce (see ThemeFileReader).
     */
    public String getNickNameColor() {
        // Returns status, so setStatus decides the nickname colour and getStatus returns the same
        // text.
        return status;
    }

    public String getAddressColor() {
        // Returns updateTime, shared with getUpdateTime and written by setUpdateTime;
        // getLastUpdateTime is a different field.
        return updateTime;
    }

    public String getIntroduceColor() {
        // Returns lastChapter, so setLastChapter decides the introduce colour and getLastChapter
        // returns it too.
        return lastChapter;
    }
}
