/*
 * Holds one selectable option's key, value and label plus a city id, id and name, all strings
 * stored as given; only value has a getter.
 */
package com.velvivex.model;

/**
 * 选择项
 */
public class SelectOption {
    private String key;
    private String value;
    private String label;

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    private String cityId;
    private String id;
    private String name;

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
