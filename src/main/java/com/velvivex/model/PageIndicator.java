/*
 * Serializable page marker holding a page number, total, text and hint. getId returns page, so the
 * id and the page number are always equal: setPage(3) makes getId() return 3.
 */
package com.velvivex.model;

import java.io.Serializable;

public class PageIndicator implements Serializable {
    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setText(String text) {
        this.text = text;
    }

    private String text;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    private int total;


    public void setHint(String hint) {
        this.hint = hint;
    }


    public String getText() {
        return text;
    }

    public String getHint() {
        return hint;
    }

    private String hint;


    public int getId() {
        return page;
    }
}
