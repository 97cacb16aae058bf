package com.velvivex.model;

/**
 * Adds song fields to BookBase. artist, album, genre, note, subtitle and url are set-only here;
 * index, title3, duration and lyrics can be read back.
 */
public class SongMetadata extends BookBase {

    private String artist;
    private String album;
    private String genre;
    private String lyrics;
    private String note;
    /**
     * duration is free text; no unit or number format is enforced.
     */
    private String duration;
    private String title3;
    private String subtitle;
    private int index;

    private String url;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTitle3(String title) {
        this.title3 = title;
    }

    public String getTitle3() {
        return title3;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDuration() {
        return duration;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getLyrics() {
        return lyrics;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
