/*
 * Wraps an activity so that apply can remove its window title bar through requestWindowFeature
 * with FEATURE_NO_TITLE.
 */
package com.velvivex.setup;

import android.app.Activity;
import android.view.Window;

/**
 * 界面的窗口设置，需在setContentView之前调用
 */
public class ActivitySetup {
	private final Activity activity;

	public ActivitySetup(Activity activity) {
		this.activity = activity;
	}

	public void apply() {
		// 去掉标题栏
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
