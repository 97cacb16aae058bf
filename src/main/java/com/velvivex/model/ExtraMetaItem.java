/*
 * Adds display settings and a user's profile fields to BookBase; getImage, getLevel and
 * getUserName read headImage, userLevel and nickName, so each getter's name differs from its
 * setter's.
 */
package com.velvivex.model;

import java.io.Serializable;

public class ExtraMetaItem extends BookBase implements Serializable {

	private int mode;
	private String label;
	private String note;
	private int offset;
	private int length;

	public String getNote() {
		return note;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setLength(int length) {
		this.length = length;
	}

	private String userLevel;
	private int userId;
	private String headImage;
	private String nickName;

	public String getImage() {
		return headImage;
	}

	/**
	 * Returns the userLevel text as given, with no parsing into a number.
	 */
	public String getLevel() {
		return userLevel;
	}

	public int getUserId() {
		return userId;
	}

	/**
	 * Returns the nickname stored by setNickName; there is no separate user-name field.
	 */
	public String getUserName() {
		return nickName;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}
}
