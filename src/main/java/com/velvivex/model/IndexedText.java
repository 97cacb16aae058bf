/*
 * Pairs an index with a text. The index can only be written, while the text can be read and
 * written.
 */
package com.velvivex.model;

public class IndexedText
{
  private int index;
  private String text;
  
  public String getText()
  {
    return this.text;
  }
  
  public void setIndex(int index)
  {
    this.index = index;
  }
  
  public void setText(String text)
  {
    this.text = text;
  }
}
