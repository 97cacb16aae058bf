package com.velvivex.oauth;

import java.util.Comparator;

import org.apache.http.NameValuePair;

/**
 * Comparator for NameValuePair objects that sorts first by name, and then by value.
 */

class NameValuePairComparator implements Comparator {

    /**
     * Name first, then value, both by String.compareTo. This is case-sensitive, so "B" sorts
     * before "a". A null name or value throws.
     */
    public int compareByNameThenValue(NameValuePair a, NameValuePair b) {
        // first sort by name
        int keyCompare = a.getName().compareTo(b.getName());
        if (keyCompare == 0) {
            // then by value
            return a.getValue().compareTo(b.getValue());
        }             
        else
            return keyCompare;
    }

    @Override
    public int compare(Object a, Object b) {
        // Non-pair arguments fail the cast with ClassCastException.
        return compareByNameThenValue((NameValuePair)a, (NameValuePair)b);
    }
}
