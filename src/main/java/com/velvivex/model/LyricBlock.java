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
   * Text starting with "[" loses its first and last characters, so "[abc]" becomes "abc". Null or
   * empty text is stored as given.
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
}
