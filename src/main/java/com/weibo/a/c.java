/*
 * Margin and height ids are kept as fixed ints. They stay correct only while the app's packaged
 * resources assign these same values.
 */
package com.weibo.a;

/** Dimension resource ids. */
public final class c {
	public static final int dialog_left_margin = 2131296279;
	public static final int dialog_top_margin = 2131296280;
	public static final int dialog_right_margin = 2131296281;
	public static final int dialog_bottom_margin = 2131296282;
	public static final int dialog_btn_close_right_margin = 2131296283;
	public static final int dialog_btn_close_top_margin = 2131296284;
	public static final int dialog_title_logo_left_margin = 2131296285;
	public static final int dialog_title_height = 2131296286;
}
