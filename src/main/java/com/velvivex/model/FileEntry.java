/*
 * Describes a file by name, path, version and times, and also serves as a song entry: setArtist,
 * getSongId and getSongName reuse the path, id and name fields.
 */
package com.velvivex.model;

public class FileEntry {
    private String name;
    private String path;
    private int version;
    private long timestamp;
    private int priority;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setName(String fileName) {
        name = fileName;
    }

    public String getName() {
        return name;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    private long createTime;
    private int id;
    private int userId;

    /**
     * Writes the path field, so whichever of setPath and setArtist is called last decides what
     * getPath returns.
     */
    public void setArtist(String artist) {
        this.path = artist;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * 点歌用的歌曲ID
     */
    public int getSongId() {
        return id;
    }

    /**
     * Returns the same value as getName.
     */
    public String getSongName() {
        return getName();
    }
}
