/*
 * Bottom popup with one caller-supplied save action and a cancel button, shown full width at
 * content height with a translucent black backdrop and the AnimBottom style. The cancel button
 * gets a DismissOnClickListener and contentView gets a PaoLookPhoneTouchListener, and each is
 * given this popup.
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

public class AlbumOtherMenuPopup extends PopupWindow {
	private Button cancelButton;
	private Button saveButton; // 保存到手机

	View contentView;

	public AlbumOtherMenuPopup(Activity context, View.OnClickListener saveOC) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(
				R.layout.dialog_photoalbum_other, null);
		cancelButton = (Button) contentView.findViewById(R.id.btPAOCancel);
		cancelButton.setOnClickListener(new DismissOnClickListener(this));
		saveButton = (Button) contentView.findViewById(R.id.btPAOSave);
		// saveOC is attached as given, so whether saving also closes the popup depends on that
		// listener.
		saveButton.setOnClickListener(saveOC);
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT - 0x50000000);
		this.setBackgroundDrawable(dw);

		contentView.setOnTouchListener(new PaoLookPhoneTouchListener(this));
	}
}
