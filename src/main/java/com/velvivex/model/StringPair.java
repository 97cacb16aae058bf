/*
 * A serializable pair of key and value strings, each with a getter and setter; both start as null.
 */
package com.velvivex.model;

import java.io.Serializable;

public class StringPair implements Serializable
{
  private String key;
  private String value;
  
  public String getKey()
  {
    return key;
  }
  
  public void setKey(String key)
  {
    this.key = key;
  }
  
  public String getValue()
  {
    return value;
  }
  
  public void setValue(String value)
  {
    this.value = value;
  }
}
