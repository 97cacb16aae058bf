package com.velvivex.model;

/**
 * A name and a count with plain getters and setters and no validation.
 */
public class NamedCount
{
  private String name;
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
  
  public int getCount()
  {
    return count;
  }
}
