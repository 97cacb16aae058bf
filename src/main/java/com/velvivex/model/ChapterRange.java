/*
 * Serializable range holding start and end positions, a label and text, stored as given; only end
 * and text can be read back through this class.
 */
package com.velvivex.model;

import java.io.Serializable;

public class ChapterRange implements Serializable {
    private int start; private int end; private String label; private String text;
    public String getText() { return text; }

    public void setStart(int start) {
        this.start = start;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
