package com.velvivex.util;

import android.content.Context;

/**
 * dp与像素换算。
 */
public class DisplayUtils {

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density);
	}

	/** 四舍五入 */
	public static int dpToPxRounded(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
