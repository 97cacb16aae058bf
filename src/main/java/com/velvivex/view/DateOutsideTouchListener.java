/*
 * Closes the date popup when a touch is released above its wheel panel, comparing the touch y with
 * that panel's top inside the content view.
 */
package com.velvivex.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.velvivex.R;

/**
 * 点击选择框上方区域时关闭弹出框
 */
class DateOutsideTouchListener implements OnTouchListener {
	final DateSelectPopup popup;
	
	DateOutsideTouchListener(DateSelectPopup popup) {
		this.popup=popup;
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		int height = popup.contentView.findViewById(R.id.llDLDDate).getTop();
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
