/*
 * One-shot layout listener that indents the shop top bar once the tab strip has a measured width.
 */
package com.velvivex.activity;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class TabMarginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ShopTwoActivity activity;

	TabMarginLayoutListener(ShopTwoActivity shoptwoactivity) {
		activity = shoptwoactivity;
	}

	public void onGlobalLayout() {
		// Removed first, so the margin is set only on the first layout pass.
		activity.shopTab.getViewTreeObserver().removeGlobalOnLayoutListener(
				this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
		// Integer division goes first: a width of 1080 gives 1080/11 = 98, times 4 = 392 pixels;
		// the other margins of new params are 0.
		params.setMargins(activity.shopTab.getWidth() / 11 * 4, params.topMargin, params.rightMargin, params.bottomMargin);
		activity.topBar.setLayoutParams(params);
	}
}
