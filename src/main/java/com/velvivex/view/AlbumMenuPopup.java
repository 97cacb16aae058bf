/*
 * Bottom popup menu with delete, save-to-phone and set-avatar buttons whose handlers come from the
 * caller, plus a cancel button. The constructor inflates the layout and wires each button. It then
 * makes the window full width and content height, focusable, with the AnimBottom style and a
 * translucent black backdrop. contentView is package-visible so AlbumMenuTouchListener can find
 * the panel and dismiss on taps above it.
 */
package com.velvivex.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.velvivex.R;

public class AlbumMenuPopup extends PopupWindow {
	private Button cancelButton;
	private Button deleteButton, savePhoneButton, setHeadButton; // 删除，保存到手机，设置头像

	View contentView;

	public AlbumMenuPopup(Activity context, View.OnClickListener deleteOC,
			View.OnClickListener savePhoneOC, View.OnClickListener setHeadOC) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		contentView = inflater
				.inflate(R.layout.dialog_photoalbum_my, null);
		cancelButton = (Button) contentView.findViewById(R.id.btPAMCancel);
		cancelButton.setOnClickListener(new AlbumMenuCancelListener(this));

		deleteButton = (Button) contentView.findViewById(R.id.btPAMDelete);
		savePhoneButton = (Button) contentView
				.findViewById(R.id.btPAMSavePhone);
		setHeadButton = (Button) contentView.findViewById(R.id.btPAMSetHead);

		// Unlike cancel, these listeners are attached directly, so closing the popup after delete,
		// save or set-avatar is up to the caller's listener.
		deleteButton.setOnClickListener(deleteOC);
		savePhoneButton.setOnClickListener(savePhoneOC);
		setHeadButton.setOnClickListener(setHeadOC);

		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT - 0x50000000);
		this.setBackgroundDrawable(dw);

		contentView.setOnTouchListener(new AlbumMenuTouchListener(this));
	}
}
