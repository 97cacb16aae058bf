/*
 * A serializable list entry for a file, ordered by index and equal by index plus name.
 */
package com.velvivex.model;

import android.graphics.Bitmap;

import java.io.File;
import java.io.Serializable;

public class FileItem implements Serializable, Comparable
{
  public String path;
  public int index;
  public String name;
  public Bitmap icon;
  public long addTime;
  public boolean enabled;
  
  public FileItem()
  {
    index = 0;
    addTime = -1L;
    name = "";
    enabled = true;
    path = "";
  }
  
  public FileItem(int index, String name, long addTime, boolean enabled, Bitmap icon, String path)
  {
    this.index = index;
    this.name = name;
    this.addTime = addTime;
    this.enabled = enabled;
    this.icon = icon;
    this.path = path;
  }

  /**
   * Returns -1, 0 or 1. The starting -2 is always replaced, because the three tests cover every
   * ordering; for example, index 2 against 5 gives -1.
   */
  public int compareIndex(FileItem compareItem)
  {
    int res = this.index < compareItem.index ? -1 : -2;
    res = this.index == compareItem.index ? 0 : res;
    res = this.index > compareItem.index ? 1 : res;
    return res;
  }
  
  /**
   * Takes the text after the last separator, so "a/b.mp3" gives "b.mp3". With no separator,
   * lastIndexOf gives -1 and the whole path is returned.
   */
  public String getFileName()
  {
    int pos = path.lastIndexOf(File.separator);
    return path.substring(pos + 1);
  }
  
  @Override
  public int compareTo(Object other)
  {
    // Casts without checking, so an argument that isn't a FileItem throws ClassCastException.
    return compareIndex((FileItem)other);
  }
  
  @Override
  public boolean equals(Object other)
  {
    boolean isEqual = false;
    if ((other instanceof FileItem))
    {
      FileItem item = (FileItem)other;
      // name must be non-null here and in hashCode().
      isEqual = (this.index == item.index) && (this.name.equals(item.name));
    }
    return isEqual;
  }
  
  @Override
  public int hashCode()
  {
    // Mixes the same two fields that equals() compares, so equal items get equal hashes.
    return (this.index + 3136) * 56 + this.name.hashCode();
  }
}
