/*
 * Holds a track's text and cover fields, and also carries a venue. Each venue setter stores its
 * own field and copies the value into a track field or a detail field, so a list built for tracks
 * can show venues through getGenre, getSubtitle, getTag, getSummary and getLyrics. Because these
 * fields are shared, the order of calls decides what those getters return.
 */
package com.velvivex.model;

import java.io.Serializable;

public class TrackDetail implements Serializable {

    private String title;
    /**
     * Written by setSubtitle and by setSecondArea; the later call decides getSubtitle.
     */
    private String subtitle;
    private String artist;
    private String album;
    /**
     * Written by setGenre and by setName; the later call decides getGenre.
     */
    private String genre;
    /**
     * Written by setLyrics and by setImage, which puts a picture path here.
     */
    private String lyrics;
    private String cover;
    private String url;
    /**
     * Written by setTag and by setAverage; the later call decides getTag.
     */
    private String tag;
    /**
     * Written by setSummary and by setDistance; the later call decides getSummary.
     */
    private String summary;
    private int index;

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }
    
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getGenre() {
        return genre;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getLyrics() {
        return lyrics;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getCover() {
        return cover;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setUrl(String url) {
        this.url = url;
    }    

    private String address;
    /**
     * imageUrl is assigned only by setImage, which also fills image and lyrics.
     */
    private String imageUrl;
    private String name;
    /**
     * phone comes only from setTelephone, which also keeps a copy in telephone.
     */
    private String phone;
    /**
     * Written only by setAverage, so getPrice and getTag agree until setTag is called.
     */
    private String price;
    private String area;
    private String average;
    private String city;
    private String distance;
    private int id;
    private String image;
    private String secondArea;
    private String telephone;

    public String getAddress() {
        return address;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrice() {
        return price;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAverage(String average) {
        this.average = average;
        // the venue's average price: the list shows it from getTag(), the detail from getPrice()
        this.tag = average;
        this.price = average;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistance(String distance) {
        this.distance = distance;
        this.summary = distance; // the list shows the distance from getSummary()
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
        // the venue's picture: the list loads it from getLyrics(), the detail from getImageUrl()
        this.lyrics = image;
        this.imageUrl = image;
    }

    public void setName(String name) {
        this.name = name;
        // Example: setName("Hall A") makes getName and getGenre both return "Hall A" until
        // setGenre changes genre.
        this.genre = name; // the list shows the name from getGenre()
    }

    public void setSecondArea(String secondArea) {
        this.secondArea = secondArea;
        this.subtitle = secondArea; // the list shows the business area from getSubtitle()
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
        this.phone = telephone; // the detail calls and texts getPhone()
    }
}
