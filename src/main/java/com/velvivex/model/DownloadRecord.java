/*
 * Holds a download's name, file path, page count and current page as given; only the path has a
 * getter here.
 */
package com.velvivex.model;

public class DownloadRecord {

    private String name;

    public String getPath() {
        return path;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }



    private int currentPage;


    public void setName(String name) {
        this.name = name;
    }

    private int pageCount;

    private String path;

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }



    public void setPath(String path) {
        this.path = path;
    }

}
