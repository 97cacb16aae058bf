package com.velvivex.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds chapter fields to BaseBean. sourceUrl is separate from the inherited url.
 */
public class ChapterList extends BaseBean implements Serializable {
    private String name;

    public List getDataList() {
        return dataList;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Created with the object and never reassigned here, so getDataList() hands back the same list
     * each time, not a copy. It is a raw List, so element types are not checked.
     */
    private List dataList=new ArrayList();

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setLength(int length) {
        this.length = length;
    }

    private String sourceUrl;

    public String getImagePath() {
        return imagePath;
    }

    public String getName() {
        return name;
    }

    private String imagePath;

    public int getIndex() {
        return index;
    }

    public int getLength() {
        return length;
    }

    private int index;
    public String getSourceUrl() {
        return sourceUrl;
    }

    private String content;
    private int length;

    public String getSummary() {
        return summary;
    }

    private String summary;
}
