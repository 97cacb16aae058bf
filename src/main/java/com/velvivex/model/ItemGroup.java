/*
 * Pairs a title and a type name with an untyped list of items; getItems hands back the very list
 * passed to setItems, and null until one is set, with no copy or check.
 */
package com.velvivex.model;

import java.util.List;

public class ItemGroup {

    private String title;
    private List items;

    public List getItems() {
        return items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    private String typeName;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
