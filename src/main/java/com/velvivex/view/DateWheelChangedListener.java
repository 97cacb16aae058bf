/*
 * Resizes the day wheel whenever the watched wheel changes, using the currently shown year and
 * month to choose 28, 29, 30 or 31 days.
 */
package com.velvivex.view;

import com.example.dateselect.util.NumericWheelAdapter;
import com.example.dateselect.util.OnWheelChangedListener;
import com.example.dateselect.util.WheelView;

import java.util.GregorianCalendar;

/**
 * 滚轮滚动时的事件
 */
class DateWheelChangedListener implements OnWheelChangedListener {
	 final DateSelectPopup popup;
	DateWheelChangedListener(DateSelectPopup popup) {
		this.popup = popup;
	}
	
	/** 根据年份和月份设置日滚轮的天数 */
	
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Reads both wheels from the popup rather than the event arguments, so wheel, oldValue and
		// newValue go unused.
		String nian = popup.yearWheel.getAdapter().getItem(
				popup.yearWheel.getCurrentItem());
		String yue = popup.monthWheel.getAdapter().getItem(
				popup.monthWheel.getCurrentItem());
		// A fresh calendar serves only for isLeapYear, which applies Gregorian rules: 1900 is not
		// leap, so February 1900 gets 28 days, while 2000 is leap and gets 29.
		GregorianCalendar df = new GregorianCalendar();

		// 是闰年
		if (df.isLeapYear(Integer.valueOf(nian))) {
			// 且月份是2
			if ("2".equals(yue)) {
				// Month strings are compared without leading zeros, so this depends on the adapter
				// yielding 2 rather than 02; a string matching no branch leaves the day wheel as
				// it was.
				popup.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
				popup.dayWheel.setLabel("日");
				popup.dayWheel.TEXT_SIZE = 20;

			} else if ("1".equals(yue) || "3".equals(yue) || "5".equals(yue)
					|| "7".equals(yue) || "8".equals(yue) || "10".equals(yue)
					|| "12".equals(yue)) {// 大月
				// Each branch swaps in a new adapter, then reapplies the label and text size on
				// the rebuilt wheel.
				popup.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
				popup.dayWheel.setLabel("日");
				popup.dayWheel.TEXT_SIZE = 20;
			} else if ("4".equals(yue) || "6".equals(yue) || "9".equals(yue)
					|| "11".equals(yue)) {// 小月
				popup.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
				popup.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
				popup.dayWheel.setLabel("日");
				popup.dayWheel.TEXT_SIZE = 20;
			}
		}
		// 不是闰年
		else {
			if ("2".endsWith(yue)) {
				// In a non-leap year February is limited to 28 days.
				popup.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
				popup.dayWheel.setLabel("日");
				popup.dayWheel.TEXT_SIZE = 20;
			} else if ("1".equals(yue) || "3".equals(yue) || "5".equals(yue)
					|| "7".equals(yue) || "8".equals(yue) || "10".equals(yue)
					|| "12".equals(yue)) {// 大月
				popup.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
				popup.dayWheel.setLabel("日");
				popup.dayWheel.TEXT_SIZE = 20;
			} else if ("4".equals(yue) || "6".equals(yue) || "9".equals(yue)
					|| "11".equals(yue)) {// 小月
				popup.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
				popup.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
				popup.dayWheel.setLabel("日");
				popup.dayWheel.TEXT_SIZE = 20;
			}
		}
	}
}
