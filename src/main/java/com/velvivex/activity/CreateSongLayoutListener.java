/*
 * Runs after a layout pass, once fireTab has a measured width, to place the tab indicator barIcon.
 * It unregisters itself first so later layouts do not repeat it. It then sets barIcon's left
 * margin to a third of fireTab's width minus 4, e.g. a width of 300 gives 96.
 */
package com.velvivex.activity;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * 创建歌曲布局监听
 *
 */
class CreateSongLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CreateSongMyselfListActivity activity;
	
	CreateSongLayoutListener(CreateSongMyselfListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		activity.fireTab.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		   
		   LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		   
		   int iOffset = activity.fireTab.getWidth()/3 - 4;
		   lp.setMargins(iOffset, lp.topMargin, lp.rightMargin, lp.bottomMargin);
		   activity.barIcon.setLayoutParams(lp);
	}
}
