/*
 * Closes the share popup when a touch is released above the view with the looked-up id, comparing
 * the touch y with that view's top.
 */
package com.velvivex.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.velvivex.R;

/**
 * 点击选择框上方区域时关闭弹出框
 */
class ShareOutsideTouchListener2 implements OnTouchListener {
	final SharePopup popup;
	
	ShareOutsideTouchListener2(SharePopup popup) {
		this.popup=popup;
	}
	public boolean onTouch(View v, MotionEvent event) {
		int height = popup.contentView.findViewById(R.id.llKTVPhone)
				.getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				popup.dismiss();
			}
		}
		// Returning true consumes every event, so the gesture keeps reaching this listener through
		// ACTION_UP.
		return true;
	}
}
