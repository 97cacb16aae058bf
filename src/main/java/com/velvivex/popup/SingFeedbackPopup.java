/*
 * Builds a full-width popup from the song_sing_feedback_dialog layout, with a half-transparent
 * dark background and the AnimBottom animation. The cancel button closes it through
 * FeedbackCancelListener, and the confirm button runs the caller's listener. FeedbackTouchListener
 * reads the package-private contentView to close the popup on taps above the panel.
 */
package com.velvivex.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.velvivex.R;

public class SingFeedbackPopup extends PopupWindow {
	
	private Button sureButton;
	private Button cancelButton;
	/**
	 * Package-private so FeedbackTouchListener can find pop_layout in it. It is assigned before
	 * any listener is attached.
	 */
	View contentView;

	public SingFeedbackPopup(Activity context, View.OnClickListener onClickListener) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.song_sing_feedback_dialog, null);
		          
        
		sureButton = (Button) contentView.findViewById(R.id.btnSongSingFeedbackSure);
		cancelButton = (Button) contentView.findViewById(R.id.btnSongSingFeedbackCancel);
		// 设置按钮监听
		cancelButton.setOnClickListener(new FeedbackCancelListener(this));
		// Nothing here dismisses the popup after a confirm click; closing it is left to the
		// listener passed in.
		sureButton.setOnClickListener(onClickListener);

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
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		
		// contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		contentView.setOnTouchListener(new FeedbackTouchListener(this));
	}
}
