/*
 * Holds one string key and its value, each stored as given with no checks; equal keys in separate
 * pairs are not merged here.
 */
package com.velvivex.model;

/**
 * 键值对对象类
 */
public class KeyValuePair {
    /**
     * 属性名称
     */
    private String key;
    /**
     * 属性值
     */
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
