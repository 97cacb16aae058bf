/*
 * Builds a full-width bottom popup for the personal page with get-phone, shoot and cancel buttons.
 * The constructor inflates the layout, wires cancel to a dismiss listener, hands the other two
 * buttons to the caller's listeners, and installs a touch listener that dismisses on releases
 * above the panel. The helper listeners read contentView directly, so it is assigned before they
 * are created.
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

import com.velvivex.R;

/**
 * 个人主页的弹出对话框
 */
public class MePagePopup extends PopupWindow {

	/** 获取电话按钮 */
	private Button getPhoneButton;

	/** 取消按钮 */
	private Button cancelButton;
	
	private Button shootButton;

	/** 相关控件加载的view */
	View contentView;

	public MePagePopup(Activity context, OnClickListener getphone,OnClickListener shoot) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent because the PopupWindow hosts it; the field is package-visible
		// for the outside-touch listener.
		contentView = inflater.inflate(R.layout.dialog_hp_me_page, null);
		cancelButton = (Button) contentView.findViewById(R.id.btMPancel);
		cancelButton.setOnClickListener(new MePageCancelClickListener(this));
		getPhoneButton = (Button) contentView.findViewById(R.id.btMPGetPhone);
		shootButton = (Button) contentView.findViewById(R.id.btMPShoot);

		// The caller's listeners decide what these actions do; neither click closes the popup by
		// itself.
		getPhoneButton.setOnClickListener(getphone);
		shootButton.setOnClickListener(shoot);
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
		contentView.setOnTouchListener(new MePageOutsideTouchListener(this));

	}

}
