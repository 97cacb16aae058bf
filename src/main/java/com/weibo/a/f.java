/*
 * String ids are kept as fixed ints. Each value must equal the id the packaged resources give that
 * string, or lookups return the wrong text or fail.
 */
package com.weibo.a;

/** String resource ids. */
public final class f {
	public static final int app_name = 2131427343;
	public static final int attention = 2131427382;
	public static final int delete_all = 2131427383;
	public static final int ok = 2131427384;
	public static final int cancel = 2131427385;
	public static final int hello = 2131427386;
	public static final int send = 2131427387;
	public static final int close = 2131427388;

	public static final int share_dialog_title = 2131427389;
	public static final int please_login = 2131427390;
	public static final int send_sucess = 2131427391;
	public static final int send_failed = 2131427392;
	public static final int del_pic = 2131427393;
}
