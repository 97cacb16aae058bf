/*
 * Closes the personal-page popup when a touch is released above its button panel, comparing the
 * touch y with that panel's top inside the content view.
 */
package com.velvivex.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.velvivex.R;

/**
 * 点击选择框上方区域时关闭弹出框
 */
class MePageOutsideTouchListener implements OnTouchListener {
	final MePagePopup popup;
	
	MePageOutsideTouchListener(MePagePopup popup) {
		this.popup=popup;
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		int height = popup.contentView.findViewById(R.id.llMPLookPhone)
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
