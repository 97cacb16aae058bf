package com.velvivex.model;

import java.io.Serializable;

/**
 * Serializable base for BookSearchResult, UserProfile2, CacheEntry and BookNote. Fields are
 * protected so subclasses read them directly. With no declared serialVersionUID, changing a field
 * here stops older serialized copies of every subclass from loading.
 */
public class BookBase implements Serializable {
    /**
     * 当前页码
     */
    protected int pageIndex;
    /**
     * 书籍标题
     */
    protected String title;
    /**
     * 作者
     */
    protected String author;
    /**
     * 出版社
     */
    protected String publisher;
    /**
     * 出版日期
     */
    protected String pubDate;
    /**
     * ISBN编号
     */
    protected String isbn;
    /**
     * 语言
     */
    protected String language;
    /**
     * category has no fixed set of values checked here.
     */
    protected String category;
    /**
     * 封面地址
     */
    protected String cover;
    /**
     * 简介
     */
    protected String summary;
    /**
     * 评分
     */
    protected String rating;
    /**
     * 标签
     */
    protected String tags;
    /**
     * 图书来源
     */
    protected String source;
    /**
     * 图书来源地址
     */
    protected String sourceUrl;
    
    /**
     * coverUrl is a separate field from cover, although both getters are documented as the cover
     * address. A value set through setCover is not returned by getCoverUrl, and the reverse.
     */
    protected String coverUrl;
    
    /**
     * content travels with the book fields, so serializing any subclass also writes this text.
     */
    protected String content;
    
    /**
     * readCount and pageIndex read 0 until set; neither setter rejects negative values.
     */
    protected int readCount; 
    
    
    /**
     * 设置阅读次数
     * @param value 阅读次数
     */
    public void setReadCount(int value) {
        this.readCount = value;
    }
    /**
     * 设置页码
     * @param value 页码
     */
    public void setPageIndex(int value) {
        this.pageIndex = value;
    }
    /**
     * 获取阅读次数
     * @return 阅读次数
     */
    public int getReadCount() {
        return readCount;
    }
    /**
     * 获取封面地址
     * @return 封面地址
     */
    public String getCoverUrl() {
        return coverUrl;
    }
    /**
     * 获取内容
     * @return 内容
     */
    public String getContent() {
        return content;
    }

    /**
     * 获取图书来源地址
     * @return 来源地址
     */
    public String getSourceUrl() {
        return sourceUrl;
    }
    /**
     * 设置封面地址
     * @param value 封面地址
     */
    public void setCoverUrl(String value) {
        this.coverUrl = value;
    }
    /**
     * 获取标签
     * @return 标签
     */
    public String getTags() {
        return tags;
    }
    /**
     * 设置内容
     * @param value 内容
     */
    public void setContent(String value) {
        this.content = value;
    }
    /**
     * 获取图书来源
     * @return 图书来源
     */
    public String getSource() {
        return source;
    }
    /**
     * 设置图书来源地址
     * @param value 来源地址
     */
    public void setSourceUrl(String value) {
        this.sourceUrl = value;
    }
    /**
     * 获取页码
     * @return 页码
     */
    public int getPageIndex() {
        return pageIndex;
    }
    /**
     * 设置标签
     * @param value 标签
     */
    public void setTags(String value) {
        this.tags = value;
    }
    /**
     * 获取书籍标题
     * @return 书籍标题
     */
    public String getTitle() {
        return title;
    }
    /**
     * 设置图书来源
     * @param value 图书来源
     */
    public void setSource(String value) {
        this.source = value;
    }
    /**
     * 获取作者
     * @return 作者
     */
    public String getAuthor() {
        return author;
    }
    /**
     * 设置书籍标题
     * @param value 书籍标题
     */
    public void setTitle(String value) {
        this.title = value;
    }
    /**
     * 获取出版社
     * @return 出版社
     */
    public String getPublisher() {
        return publisher;
    }
    /**
     * 设置作者
     * @param value 作者
     */
    public void setAuthor(String value) {
        this.author = value;
    }
    /**
     * 获取出版日期
     * @return 出版日期
     */
    public String getPubDate() {
        return pubDate;
    }
    /**
     * 设置出版社
     * @param value 出版社
     */
    public void setPublisher(String value) {
        this.publisher = value;
    }
    /**
     * 获取ISBN编号
     * @return ISBN编号
     */
    public String getIsbn() {
        return isbn;
    }
    /**
     * 设置出版日期
     * @param value 出版日期
     */
    public void setPubDate(String value) {
        this.pubDate = value;
    }
    /**
     * 获取语言
     * @return 语言
     */
    public String getLanguage() {
        return language;
    }
    /**
     * 设置ISBN编号
     * @param value ISBN编号
     */
    public void setIsbn(String value) {
        this.isbn = value;
    }
    /**
     * 获取分类
     * @return 分类
     */
    public String getCategory() {
        return category;
    }
    /**
     * 设置语言
     * @param value 语言
     */
    public void setLanguage(String value) {
        this.language = value;
    }
    /**
     * 获取封面地址
     * @return 封面地址
     */
    public String getCover() {
        return cover;
    }
    /**
     * 设置分类
     * @param value 分类
     */
    public void setCategory(String value) {
        this.category = value;
    }
    /**
     * 获取简介
     * @return 简介
     */
    public String getSummary() {
        return summary;
    }
    /**
     * 设置封面地址
     * @param value 封面地址
     */
    public void setCover(String value) {
        this.cover = value;
    }
    /**
     * 获取评分
     * @return 评分
     */
    public String getRating() {
        return rating;
    }
    /**
     * 设置简介
     * @param value 简介
     */
    public void setSummary(String value) {
        this.summary = value;
    }
    /**
     * 设置评分
     * @param value 评分
     */
    public void setRating(String value) {
        // rating is text here, while BookRecord and BookSummary hold rating as an int, so moving
        // it between them needs a parse.
        this.rating = value;
    }
}
