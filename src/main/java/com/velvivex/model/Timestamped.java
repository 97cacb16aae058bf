/*
 * A serializable type that reports a time as a long through getTime().
 */
package com.velvivex.model;

import java.io.Serializable;

public interface Timestamped extends Serializable
{
  long getTime();
}
