/*
 * View ids are kept as fixed ints. If the packaged ids change, these constants stop matching and
 * findViewById returns null.
 */
package com.weibo.a;

/** View id resource ids. */
public final class d {
	public static final int rlTitle = 2131101293;
	public static final int btnClose = 2131101294;
	public static final int btnSend = 2131101295;
	public static final int llImage = 2131101296;
	public static final int rlTotal = 2131101297;
	public static final int ll_text_limit_unit = 2131101298;
	public static final int tv_text_limit = 2131101299;
	public static final int flPic = 2131101300;
	public static final int ivImage = 2131101301;
	public static final int ivDelPic = 2131101302;
	public static final int etEdit = 2131101303;
}
