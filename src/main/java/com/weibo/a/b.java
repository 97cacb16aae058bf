/*
 * Holds fixed int ids, which stay valid only while the packaged resources keep them.
 */
package com.weibo.a;

/** Color resource ids. */
public final class b {
	public static final int transparent=2131230729;
	public static final int text_num_gray=2131230730;
	public static final int dialog_title_blue=2131230731;
}
