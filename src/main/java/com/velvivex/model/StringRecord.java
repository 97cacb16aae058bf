package com.velvivex.model;

import java.io.Serializable;

/**
 * Serializable holder for eleven string fields, each set independently.
 */
public class StringRecord implements Serializable {
	
	/**
	 * first has a setter but no getter, so code reading the record cannot get it back through this
	 * class.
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
	
	/**
	 * Getters and setters are interleaved rather than grouped by field; each still touches only
	 * its own field.
	 */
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

}
