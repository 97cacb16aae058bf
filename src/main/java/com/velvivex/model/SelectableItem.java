/*
 * Describes a selectable entry with a name, title, link, path, size code, kind, status and level,
 * and maps its size code to a display code. getDisplayCode picks one of two tables by whether kind
 * equals AppConfig.KIND_ONLINE. selected is the only private field, and the rest are open to
 * subclasses.
 */
package com.velvivex.model;

import com.velvivex.util.AppConfig;

import java.io.Serializable;

public class SelectableItem implements Serializable {

    protected String name;
    protected String title;
    protected String url;
    protected String path;
    protected int size;
    protected int kind;
    protected int status;
    private boolean selected;
    /**
     * Starts at 1 rather than 0 until setLevel is called.
     */
    protected int level = 1;

    public void setStatus(int status){
        this.status = status;
    }
    public void setPath(String path) {
        this.path = path;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getStatus(){
        return status;
    }
    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getSize() {
        return size;
    }

    public int getLevel() {
        return level;
    }

    // Maps the size code to a display code; the mapping depends on the kind
    public int getDisplayCode() {
        int display = 1;
        // Online kind: codes 2 to 5 map to the odd numbers 3, 5, 7 and 9, code 6 to 12, code 100
        // to 11, and code 1 or any other code to 1.
        if (this.getKind() == AppConfig.KIND_ONLINE) {
            switch (this.getSize()) {
                case 100:
                    display = 11;
                    break;
                case 2:
                    display = 3;
                    break;
                case 3:
                    display = 5;
                    break;
                case 4:

                    display = 7;

                    break;
                case 5:

                    display = 9;
                    break;
                case 6:

                    // Code 6 gives 12 in both tables, just as code 100 gives 11 in both.
                    display = 12;
                    break;
                case 1:
                default:
                    display = 1;
            }
        } else {
            // Any other kind: codes 1 to 5 map to the even numbers 2 to 10, code 6 to 12, code 100
            // to 11, and code 0 or any other code to 2. Example: size 3 gives 5 when online and 6
            // otherwise.
            switch (this.getSize()) {
                case 1:
                    display = 2;
                    break;
                case 2:
                    display = 4;
                    break;
                case 3:
                    display = 6;
                    break;
                case 4:
                    display = 8;
                    break;
                case 5:
                    display = 10;
                    break;
                case 6:
                    display = 12;
                    break;
                case 100:
                    display = 11;
                    break;
                case 0:
                default:
                    display = 2;
                    break;
            }
        }
         return display;
    }
}
