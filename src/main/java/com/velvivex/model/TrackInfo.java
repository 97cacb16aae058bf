/*
 * Holds one track's title, artist, album, genre, lyrics, cover link and rank, each stored and
 * returned as given, with no checks or derived values.
 */
package com.velvivex.model;

public class TrackInfo {

    private String title;
    private String artist;
    private String album;
    private String genre;
    /**
     * An int rank, 0 until setRank is called, while the text fields start as null.
     */
    private int rank;
    private String lyrics;
    private String coverUrl;

    public String getTitle() {
        return title;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public int getRank() {
        return rank;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public String getLyrics() {
        return lyrics;
    }

    /**
     * Kept as given and not checked as a link.
     */
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

}
