/*
 * A song record built on BaseBean. Most of the song data lives in BaseBean's generic fields, and
 * the accessors here translate the server's key names onto those fields. Song.parseMusic() fills
 * it, and formatDuration() turns musicDuration, or the songtime text kept in errorMessage, into an
 * mm:ss label.
 */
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
   * Picks its source in order. It uses musicDuration if that is non-empty. Otherwise it
   * URL-decodes errorMessage: if the result has a colon it is returned as is (e.g. "03%3A25" gives
   * "03:25"), and if not it is taken as seconds. With neither, it uses zero. For example, "215.4"
   * seconds becomes 215400 ms and prints "03:35". Any parse failure returns "00:00".
   */
  public String formatDuration() {
	  String ret = "00:00";
	  try {
		  if (TextUtils.isEmpty(musicDuration)) {
			  // Writes back into musicDuration, so a later call sees "0" or the decoded text
			  // instead of an empty value.
			  musicDuration = "0";
			  if (!TextUtils.isEmpty(errorMessage)) {
				  String decoded = URLDecoder.decode(errorMessage);
				  if (decoded.contains(":"))
					  return decoded;
				  else
					  musicDuration = decoded;
			  }
		  }
		  // Drops fractions of a millisecond. DateFormat.format(Object) accepts the Integer and
		  // reads it as milliseconds since the epoch.
		  Integer millis = (int) (Double.parseDouble(musicDuration) * 1000);
		  // Minutes past 59 roll into the hour, which this pattern doesn't show, so 3700 seconds
		  // prints "01:40".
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
  /**
   * cover, creator, keyword and remark have getters only; no setter in this class writes them.
   */
  private String cover;
  private String creator;
  private String keyword;
  private String remark;

  /**
   * The server's song keys are held in BaseBean's fields, as Song.parseMusic() fills
   * them: music_address in type, music_name in message, nick_name in code, flowers in url,
   * about_music in extra, num_listen in timestamp, num_comment in nonce, times in token,
   * lrc_address in sign, user_headImage in status, up_id in total and user_id in page.
   */
  public String getAlbum()
  {
    return getCode();
  }

  public String getArtist()
  {
    return getCode();
  }

  public String getAvatarUrl()
  {
    return getStatus();
  }

  public String getCover()
  {
    return cover;
  }

  public String getCreator()
  {
    return creator;
  }

  public String getDescription()
  {
    return getExtra();
  }

  public String getFileName()
  {
    return getType();
  }

  public String getKeyword()
  {
    return keyword;
  }

  public String getLyricUrl()
  {
    return getSign();
  }

  public String getMp3Url()
  {
    return getType();
  }

  public String getMusicName()
  {
    return getMessage();
  }

  public String getPlayCount()
  {
    return getTimestamp();
  }

  public String getPlayUrl()
  {
    return getType();
  }

  public String getRemark()
  {
    return remark;
  }

  public String getSingerName()
  {
    return getCode();
  }

  public String getSongName()
  {
    return getMessage();
  }

  public String getSourceUrl()
  {
    return String.valueOf(getTotal());
  }

  public String getUpdateTime()
  {
    return getToken();
  }

  /**
   * These setters store into the same BaseBean fields that parseMusic() fills, so a Music built by
   * hand reads back through the same getters.
   */
  public void setAboutMusic(String aboutMusic)
  {
    setExtra(aboutMusic);
  }

  public void setCommentCount(String commentCount)
  {
    setNonce(commentCount);
  }

  public void setFlowers(String flowers)
  {
    setUrl(flowers);
  }

  public void setListenCount(String listenCount)
  {
    setTimestamp(listenCount);
  }

  public void setLrcAddress(String lrcAddress)
  {
    setSign(lrcAddress);
  }

  public void setMusicAddress(String musicAddress)
  {
    setType(musicAddress);
  }

  public void setMusicName(String musicName)
  {
    setMessage(musicName);
  }

  public void setNickName(String nickName)
  {
    setCode(nickName);
  }

  public void setTimes(String times)
  {
    setToken(times);
  }

  public void setUpId(int upId)
  {
    setTotal(upId);
  }

  public void setUserHeadImage(String userHeadImage)
  {
    setStatus(userHeadImage);
  }

  public void setUserId(int userId)
  {
    setPage(userId);
  }
}
