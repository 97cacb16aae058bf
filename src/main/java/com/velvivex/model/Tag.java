/*
 * Holds a tag's name, label, note, remark and sort key as strings; only name can be read back, and
 * the rest are only set.
 */
package com.velvivex.model;

public class Tag {
    private String name;

    /**
     * 标签
     */
    private String label;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNote(String note) {
        this.note = note;
    }

    private String note;

    private String remark;
    private String sort;

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
