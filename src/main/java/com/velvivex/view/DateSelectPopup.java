/*
 * Builds a bottom date picker of year, month and day wheels with confirm and cancel buttons. The
 * constructor fills the wheels, then attaches a month listener that resizes the day wheel, a
 * confirm listener that posts the chosen date to the caller's Handler, a cancel listener and an
 * outside-touch dismiss. Those listeners read the package-visible wheel and contentView fields, so
 * every field is assigned before any listener is created.
 */
package com.velvivex.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.example.dateselect.util.NumericWheelAdapter;
import com.example.dateselect.util.WheelView;
import com.velvivex.R;

import java.util.Calendar;

/** 日期选择器 */
public class DateSelectPopup extends PopupWindow {
	/** 年滚轮 */
	WheelView yearWheel;
	/** 月滚轮 */
	WheelView monthWheel;
	/** 日滚轮 */
	WheelView dayWheel;
	/** 确定按钮 */
	private Button confirmButton;
	/** 取消按钮 */
	private Button cancelButton;
	/** 相关控件加载的view */
	View contentView;

	public DateSelectPopup(Activity context, final Handler handler) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.dialog_date, null);
		cancelButton = (Button) contentView.findViewById(R.id.btDLDCancel);
		confirmButton = (Button) contentView.findViewById(R.id.btDLDConfirm);
		yearWheel = (WheelView) contentView.findViewById(R.id.wvDLDYears);
		monthWheel = (WheelView) contentView.findViewById(R.id.wvDLDMonths);
		dayWheel = (WheelView) contentView.findViewById(R.id.wvDLDDays);
		Calendar c = Calendar.getInstance();
		int startYear = 1900;
		// Years run from 1900 through the current calendar year, both ends included.
		int endYear = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		yearWheel.setAdapter(new NumericWheelAdapter(startYear, endYear));
		yearWheel.setLabel("年");
		yearWheel.TEXT_SIZE = 20;
		monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
		monthWheel.setLabel("月");
		monthWheel.TEXT_SIZE = 20;
		// The day wheel starts with 30 entries and is rebuilt only when the month wheel changes.
		dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		dayWheel.setLabel("日");
		dayWheel.TEXT_SIZE = 20;
		// Only the month wheel is watched; the listener reads the year wheel itself when it runs.
		monthWheel.addChangingListener(new DateWheelChangedListener(this));
		confirmButton.setOnClickListener(new DateConfirmClickListener2(this,
				handler));
		cancelButton.setOnClickListener(new DateCancelClickListener(this));
		this.setContentView(contentView);
		 this.setWidth(LayoutParams.FILL_PARENT);
		 this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// The touch listener goes last, once contentView is set as the popup content.
		contentView.setOnTouchListener(new DateOutsideTouchListener(this));
	}

}
