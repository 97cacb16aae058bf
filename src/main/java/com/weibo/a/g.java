/*
 * Holds a single style id as a fixed int.
 */
package com.weibo.a;

/** Style resource ids. */
public final class g {
	public static final int ContentOverlay = 2131492955;
}
