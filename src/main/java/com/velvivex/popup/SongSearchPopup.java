/*
 * Builds a full-width search popup from the songs_search_dialog layout, with the keyword field
 * focused and a half-transparent background. SearchClickListener validates the keyword and opens
 * the result screen. SearchTouchListener closes the popup on taps above the panel.
 * PassThroughTouchListener swallows touches inside the panel so they cannot trigger that
 * dismissal. The onClickListener argument is not attached to any view.
 */
package com.velvivex.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.velvivex.R;

public class SongSearchPopup extends PopupWindow {
	
	private Button searchButton;
	/**
	 * Package-private so SearchClickListener can read the keyword.
	 */
	EditText searchNameEdit;
	View contentView;
	private LinearLayout popLayout;

	public SongSearchPopup(Activity context, View.OnClickListener onClickListener) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.songs_search_dialog, null);
		          
        
		// pop_layout is the panel. Its touch listener consumes touches inside it, so only touches
		// outside reach SearchTouchListener. Its children, such as the field and button, still
		// receive their touches first.
		popLayout = (LinearLayout) contentView.findViewById(R.id.pop_layout);
		searchButton = (Button) contentView.findViewById(R.id.btnSongsSearchSong);
		searchNameEdit = (EditText) contentView.findViewById(R.id.edtSongSearchName);
		
		searchNameEdit.setFocusableInTouchMode(true);
		// Requesting focus at construction makes the keyword field active as soon as the popup
		// appears.
		searchNameEdit.requestFocus();
		
		// 设置按钮监听
		searchButton.setOnClickListener(new SearchClickListener(this, context));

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
		contentView.setOnTouchListener(new SearchTouchListener(this));
		
		//消耗在弹出框内的Touch事件
		popLayout.setOnTouchListener(new PassThroughTouchListener(this));
	}
}
