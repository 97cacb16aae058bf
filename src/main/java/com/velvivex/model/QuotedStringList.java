/*
 * Holds a bracketed, comma-separated list string plus one extra value; setCities and setLetter
 * write the same fields as setRawList and setValue.
 */
package com.velvivex.model;

public class QuotedStringList {
   
    private String rawList;
    private String value;

    
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setRawList(String rawList) {
        this.rawList = rawList;
    }

    public String[] getQuotedItems() {
        // Drops the outer brackets, splits on commas and drops each item's first and last
        // character, so ["a","b"] gives a and b. A rawList of "[]" throws here, since its one
        // empty item is too short to trim.
        String[] arrOld = rawList.substring(1, rawList.length() - 1).split(",");
        String[] arrNew = new String[arrOld.length];
        for (int i = 0; i < arrOld.length; ++i) {
            arrNew[i] = arrOld[i].substring(1, arrOld[i].length() - 1);
        }
        return arrNew;
    }

    public String[] getItems() {
        // Same split, but the items keep their quotes; "[]" gives one empty item.
        String[] arrOld = rawList.substring(1, rawList.length() - 1).split(",");
        String[] arrNew = new String[arrOld.length];
        for (int i = 0; i < arrOld.length; ++i) {
            arrNew[i] = arrOld[i];
        }
        return arrNew;
    }

    public void setCities(String cities) {
        this.rawList = cities;
    }

    public void setLetter(String letter) {
        this.value = letter;
    }
}
