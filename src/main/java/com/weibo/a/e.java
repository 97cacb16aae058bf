/*
 * Holds a single layout id as a fixed int.
 */
package com.weibo.a;

/** Layout resource ids. */
public final class e {
	public static final int share_mblog_view = 2130903261;
}
