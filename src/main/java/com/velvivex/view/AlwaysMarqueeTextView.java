/*
 * Every constructor ends in init, which sets single-line text, marquee ellipsizing and an endless
 * repeat. isFocused then reports true, so the marquee starts and keeps running.
 */
package com.velvivex.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字: a one-line TextView that scrolls its text as a marquee even without focus, e.g. in
 * list rows where focus belongs elsewhere.
 */
public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context context) {
		super(context);
		init();
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// A repeat limit of -1 scrolls the text forever.
		setMarqueeRepeatLimit(-1);
	}

	/** The marquee runs only for a focused TextView, so this one always says it is. */
	@Override
	public boolean isFocused() {
		return true;
	}
}
