/*
 * Turns the three wheel selections into a year-month-day string, posts it to the supplied handler,
 * then closes the popup.
 */
package com.velvivex.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 确定选择
 */
class DateConfirmClickListener2 implements OnClickListener {
	private final Handler handler;
	 final DateSelectPopup popup;
	
	DateConfirmClickListener2(DateSelectPopup popup, Handler handler) {
		this.popup=popup;
		this.handler = handler;
	}
	
	public void onClick(View v) {
		String nian = popup.yearWheel.getAdapter().getItem(
				popup.yearWheel.getCurrentItem());
		String yue = popup.monthWheel.getAdapter().getItem(
				popup.monthWheel.getCurrentItem());
		String ri = popup.dayWheel.getAdapter().getItem(
				popup.dayWheel.getCurrentItem());
		// 转成int型
		int yueTrans = Integer.valueOf(yue);
		// Parsing expects plain numeric wheel items and is used only to decide on zero padding.
		int riTrans = Integer.valueOf(ri);

		// 让月，日的样式更为标准
		String yueLast = yueTrans < 10 ? "0" + yue : yue;
		// Month 3 becomes 03 and day 12 stays 12; the year is used as read.
		String riLast = riTrans < 10 ? "0" + ri : ri;
		String date = nian + "-" + yueLast + "-" + riLast;
		// 把选中的日期发送给handler
		Message publishKTVSong = Message.obtain();
		// Receivers tell this message apart by what 4 and read the date string from obj.
		publishKTVSong.what = 4;
		publishKTVSong.obj = date;
		handler.sendMessage(publishKTVSong);
		popup.dismiss();
	}
	
}
