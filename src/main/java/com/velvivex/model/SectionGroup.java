package com.velvivex.model;

import java.io.Serializable;
import java.util.List;

/**
 * items is a raw List, so element types are not checked. setItems keeps the given list itself, not
 * a copy.
 */
public class SectionGroup extends BaseBean implements Serializable {

    /**
     * 分组标题
     */
    private String title;

    private String subtitle;

    public List getItems() {
        return items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(List items) {
        this.items = items;
    }

    private List items;



    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
