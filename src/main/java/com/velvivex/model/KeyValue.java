/*
 * Holds a name, a value and an extra string, plus provinceId and sort. Only value and extra can be
 * read back; name, provinceId and sort have setters only.
 */
package com.velvivex.model;

public class KeyValue
{
  private String name;
  private String value;
  private String extra;
  
  public String getValue()
  {
    return this.value;
  }
  
  public void setValue(String value)
  {
    this.value = value;
  }

  public String getExtra() {
	  return this.extra;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public void setExtra(String extra)
  {
    this.extra = extra;
  }

	private String provinceId;
	private String sort;

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}
}
