/*
 * Holds a name and a pipe-delimited content string that getParts() splits.
 */
package com.velvivex.model;

public class DelimitedText
{
  private String name;
  private String content;
  private int count;
  
  public String getName()
  {
    return name;
  }
  
  public void setCount(int count)
  {
    this.count = count;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public void setContent(String content)
  {
    this.content = content;
  }
  
  /**
   * Turns "||" into "|" first, so "a||b|c" gives {a, b, c}, while three pipes in a row leave two
   * and produce an empty part. content is overwritten with the collapsed text, and it must be set
   * before this call.
   */
  public String[] getParts()
  {
    content = content.replace("||", "|");
    return content.split("\\|");
  }
}
