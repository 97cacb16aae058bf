/*
 * Holds a name and a raw bracketed list string, which parseItems splits into an array. setArea and
 * setSecondAreas write name and rawItems under other names.
 */
package com.velvivex.model;

/**
 * 列表
 */
public class TagList{
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 名称
     */
    private String name;
    /**
     * 原始字符串数据
     */
    private String rawItems;

    public void setRawItems(String rawItems) {
        this.rawItems = rawItems;
    }

    /**
     * 解析字符串为数组
     */
    public String[] parseItems() {
        // 去除首尾的方括号，并按逗号分割
        String content = rawItems.substring(1, rawItems.length() - 1);
        // Empty brackets "[]" give an empty array rather than one empty element.
        if(content.isEmpty()){
            return new String[0];
        }
        String[] parts = content.split(",");
        String[] result = new String[parts.length];
        // 去除每个元素的首尾字符
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            // Each part loses one character at each end, so ["a","b"] gives a and b. Parts are not
            // trimmed, so the input must have no spaces after its commas.
            result[i] = part.substring(1, part.length() - 1);
        }
        return result;
    }

    public void setArea(String area) {
        this.name = area;
    }

    public void setSecondAreas(String secondAreas) {
        this.rawItems = secondAreas;
    }
}
