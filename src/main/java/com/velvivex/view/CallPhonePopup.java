/*
 * Builds a full-width bottom popup that shows a phone number with call and cancel buttons. The
 * constructor inflates the layout, wires cancel to a dismiss listener, hands the call button to
 * the caller's listener, and installs a touch listener that dismisses on releases above the panel.
 * The helper listeners read contentView directly, so it is assigned before they are created.
 */
package com.velvivex.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvivex.R;

/**  
 * 拨打电话弹出对话框  
 */
public class CallPhonePopup extends PopupWindow {

	/** 电话号码 */
	private TextView phoneText;

	/** 呼叫按钮 */
	private Button callButton;

	/** 取消按钮 */
	private Button cancelButton;

	/** 相关控件加载的view */
	View contentView;

	public CallPhonePopup(Activity context, OnClickListener item,
			String phoneNumber) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent because the PopupWindow hosts it; the field is package-visible
		// so the outside-touch listener can find the panel.
		contentView = inflater.inflate(R.layout.dialog_ktv_call, null);

		cancelButton = (Button) contentView.findViewById(R.id.btKTVCancel);
		cancelButton.setOnClickListener(new CallCancelClickListener(this));
		phoneText = (TextView) contentView.findViewById(R.id.tvKTVPhoneNum);
		phoneText.setText(phoneNumber);
		callButton = (Button) contentView.findViewById(R.id.btKTVCallPhone);
		// The caller's listener decides what calling does; this click does not close the popup by
		// itself.
		callButton.setOnClickListener(item);
		// 设置弹出窗体的View
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		contentView.setOnTouchListener(new CallOutsideTouchListener(this));

	}

}
