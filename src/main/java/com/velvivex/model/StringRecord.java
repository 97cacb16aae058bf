/*
 * Holds eleven ordinal text slots, first to eleventh, and a song submission record with contact,
 * file and credit fields. Several getters expose one field under two names, or under a name that
 * differs from its setter, so the field to fill is the one the getter reads; for example,
 * getSongster reads what setComposer stored.
 */
package com.velvivex.model;

import java.io.Serializable;

public class StringRecord implements Serializable {
	
	/**
	 * Each ordinal slot is plain text with no format enforced, and the slots are independent of
	 * the named fields below.
	 */
	private String first;
	private String second;
	private String third;
	private String fourth;
	private String fifth;
	private String sixth;
	private String seventh;
	private String eighth;
	private String ninth;
	private String tenth;
	private String eleventh;
	
	public String getSecond() {
		return second;
	}
	public void setFirst(String first) {
		this.first = first;
	}
	public String getThird() {
		return third;
	}
	public void setSecond(String second) {
		this.second = second;
	}
	public String getFourth() {
		return fourth;
	}
	public void setThird(String third) {
		this.third = third;
	}
	public String getFifth() {
		return fifth;
	}
	public void setFourth(String fourth) {
		this.fourth = fourth;
	}
	public String getSixth() {
		return sixth;
	}
	public void setFifth(String fifth) {
		this.fifth = fifth;
	}
	public String getSeventh() {
		return seventh;
	}
	public void setSixth(String sixth) {
		this.sixth = sixth;
	}
	public String getEighth() {
		return eighth;
	}
	public void setSeventh(String seventh) {
		this.seventh = seventh;
	}
	public String getNinth() {
		return ninth;
	}
	public void setEighth(String eighth) {
		this.eighth = eighth;
	}
	public String getTenth() {
		return tenth;
	}
	public void setNinth(String ninth) {
		this.ninth = ninth;
	}
	public String getEleventh() {
		return eleventh;
	}
	public void setTenth(String tenth) {
		this.tenth = tenth;
	}
	public void setEleventh(String eleventh) {
		this.eleventh = eleventh;
	}

	private String address;
	private String contactor;
	private String filePath;
	private String language;
	private String songName;
	private String phone;
	private String singer;
	private String author;
	private String composer;
	private String label;
	/**
	 * songFile is held apart from filePath, so setting one leaves the other unchanged.
	 */
	private String songFile;

	public String getAddress() {
		return address;
	}

	/**
	 * getContact and getContactor both return contactor, which setContactor fills.
	 */
	public String getContact() {
		return contactor;
	}

	public String getContactor() {
		return contactor;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getLanguage() {
		return language;
	}

	/**
	 * getMobilePhone and getPhone both return the one phone field.
	 */
	public String getMobilePhone() {
		return phone;
	}

	/**
	 * Returns songName, which setSongName fills.
	 */
	public String getMusicName() {
		return songName;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * Returns singer from setSinger, which is kept separate from composer.
	 */
	public String getSinger() {
		return singer;
	}

	/**
	 * Returns composer from setComposer, not the singer.
	 */
	public String getSongster() {
		return composer;
	}

	/**
	 * Returns label, which setLabel fills rather than any setter named after tags.
	 */
	public String getTag() {
		return label;
	}

	/**
	 * Returns author, which setAuthor fills.
	 */
	public String getWriter() {
		return author;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setComposer(String composer) {
		this.composer = composer;
	}

	public void setContactor(String contactor) {
		this.contactor = contactor;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public void setSongFile(String songFile) {
		this.songFile = songFile;
	}

	public void setSongName(String songName) {
		this.songName = songName;
	}
}
