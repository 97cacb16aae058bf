package com.velvivex.model;

/**
 * Plain holder for one article. summary has a setter only, so its value cannot be read back
 * through this class.
 */
public class ArticleInfo {

    private int code;
    private String title;
    private String author;
    private String summary;
    private String body;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    private String productId;

    /** A recharge item's gold count is read back through getAuthor(). */
    public void setGold(String gold) {
        this.author = gold;
    }

    /** A recharge item's id is read back through getCode(). */
    public void setId(int id) {
        this.code = id;
    }

    /** A recharge item's price (yuan) is read back through getTitle(). */
    public void setMoney(String money) {
        this.title = money;
    }

    /** A recharge item's picture path is read back through getBody(). */
    public void setPayImage(String payImage) {
        this.body = payImage;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
