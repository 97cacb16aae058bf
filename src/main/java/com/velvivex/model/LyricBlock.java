/*
 * A SongInfo subclass holding one lyric or comment block: a text string and a raw list of items,
 * plus song fields filled by setters. Several getters share one field. upId sits behind
 * getMusicId, getSongId and getWorkId; musicName behind getMusicName, getSongName and getWorkName;
 * times behind getCreatedTime and getDate; and text behind getText and getContent. items is
 * written by setItems or setComments.
 */
package com.velvivex.model;

import android.text.TextUtils;

import java.util.List;

public class LyricBlock extends SongInfo
{
  private String text;
  private List items;
  
  public String getText()
  {
    return text;
  }
  
  /**
   * When text starts with "[", drops its first and last characters, so "[hello]" becomes "hello";
   * a lone "[" makes substring(1, 0) throw. Empty or null text is stored as it is.
   */
  public void setText(String text)
  {
	if (!TextUtils.isEmpty(text) && text.startsWith("["))
	    this.text = text.substring(1, text.length() - 1);
	else  
		this.text = text;
  }
  
  public void setItems(List items)
  {
    this.items = items;
  }
  
  public List getItems()
  {
    return items;
  }

	/**
	 * nickName, lrcAddress, musicAddress, musicImageAddress and numComment have setters but no
	 * getters here.
	 */
	private String musicName;
	private String singer;
	private String songster;
	private int userId;
	private String writer;
	private String aboutMusic;
	private String flowers;
	private String lrcAddress;
	private String musicAddress;
	private String musicImageAddress;
	private String nickName;
	private String numComment;
	private String numListen;
	private String times;
	private int upId;

	public String getAbout() {
		return aboutMusic;
	}

	/**
	 * Reads the package-private tag field inherited from SongInfo, which setTag sets.
	 */
	public String getComment() {
		return tag;
	}

	public String getContent() {
		return text;
	}

	public String getCreatedTime() {
		return times;
	}

	public String getDate() {
		return times;
	}

	public String getFlowerCount() {
		return flowers;
	}

	public String getListenCount() {
		return numListen;
	}

	public int getMusicId() {
		return upId;
	}

	public String getMusicName() {
		return musicName;
	}

	public String getSinger() {
		return singer;
	}

	public int getSongId() {
		return upId;
	}

	public String getSongName() {
		return musicName;
	}

	public String getSongster() {
		return songster;
	}

	public int getUserId() {
		return userId;
	}

	public int getWorkId() {
		return upId;
	}

	public String getWorkName() {
		return musicName;
	}

	public String getWriter() {
		return writer;
	}

	public void setAboutMusic(String aboutMusic) {
		this.aboutMusic = aboutMusic;
	}

	public void setComments(List comments) {
		this.items = comments;
	}

	public void setFlowers(String flowers) {
		this.flowers = flowers;
	}

	/**
	 * Stores the text as given, without the bracket stripping that setText does.
	 */
	public void setJson(String json) {
		this.text = json;
	}

	public void setLrcAddress(String lrcAddress) {
		this.lrcAddress = lrcAddress;
	}

	public void setMusicAddress(String musicAddress) {
		this.musicAddress = musicAddress;
	}

	public void setMusicImageAddress(String musicImageAddress) {
		this.musicImageAddress = musicImageAddress;
	}

	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setNumComment(String numComment) {
		this.numComment = numComment;
	}

	public void setNumListen(String numListen) {
		this.numListen = numListen;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public void setSongster(String songster) {
		this.songster = songster;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public void setUpId(int upId) {
		this.upId = upId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setWriter(String writer) {
		this.writer = writer;
	}
}
