package com.velvivex.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class Music extends BaseBean implements Serializable
{
  private String popularity;
  private String introduce;
  private String userName;
  private String musicDuration;
  private boolean playable;

  public void setMusicDuration(String musicDuration) {
	  this.musicDuration = musicDuration;
  }
  
  public void setPlayable(boolean playable) {
	  this.playable = playable; 
  }
  
  public boolean isPlayable() {
	  return playable; 
  }
  
  /**
   * Turns musicDuration, in seconds, into "mm:ss"; "185.5" gives 185500 ms and then "03:05". If
   * musicDuration is empty, the URL-decoded errorMessage is used instead, and a value that already
   * contains ":" is returned as is. Any failure gives "00:00". Minutes wrap after 59, so 3725
   * seconds shows as "02:05".
   */
  public String formatDuration() {
	  String ret = "00:00";
	  try {
		  if (TextUtils.isEmpty(musicDuration)) {
			  musicDuration = "0";
			  if (!TextUtils.isEmpty(errorMessage)) {
				  String decoded = URLDecoder.decode(errorMessage);
				  if (decoded.contains(":"))
					  return decoded;
				  else
					  musicDuration = decoded;
			  }
		  }
		  // Truncates to whole milliseconds. The formatter accepts the boxed number as a time in
		  // milliseconds.
		  Integer millis = (int) (Double.parseDouble(musicDuration) * 1000);
		  SimpleDateFormat df = new SimpleDateFormat("mm:ss");
		  // the value is a length of time, so it must not be shifted by the device time zone
		  df.setTimeZone(TimeZone.getTimeZone("UTC"));
		  ret = df.format(millis);
	  } catch(Exception ex) {
	  }
	  return ret;
  }
  
  public void setIntroduce(String introduce)
  {
    this.introduce = introduce;
  }
  
  public void setUserName(String userName)
  {
    this.userName = userName;
  }
  
  public void setPopularity(String popularity)
  {
    this.popularity = popularity;
  }
}
