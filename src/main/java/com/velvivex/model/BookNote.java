package com.velvivex.model;

/**
 * BookBase plus one free-text note, which is null until set.
 */
public class BookNote extends BookBase {
    /**
     * 备注信息
     */
    private String note;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
