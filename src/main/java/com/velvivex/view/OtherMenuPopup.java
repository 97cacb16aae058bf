/*
 * Bottom popup offering one caller-supplied action on btPMPOLookPhone and a cancel button, shown
 * full width at content height with a translucent black backdrop. The constructor inflates the
 * layout, wires both buttons and configures the window. It then hands itself to
 * OtherMenuTouchListener, which dismisses on taps above the panel.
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

public class OtherMenuPopup extends PopupWindow {
	private Button cancelButton;
	private Button lookPhoneButton; // 查看手机

	View contentView;

	public OtherMenuPopup(Activity context, View.OnClickListener lookPhoneOC) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.dialog_pmp_other, null);
		cancelButton = (Button) contentView.findViewById(R.id.btPMPOLookCancel);
		cancelButton.setOnClickListener(new OtherMenuCancelListener(this));

		lookPhoneButton = (Button) contentView.findViewById(R.id.btPMPOLookPhone);

		// Attached directly, so this popup stays open after the action unless that listener
		// dismisses it.
		lookPhoneButton.setOnClickListener(lookPhoneOC);

		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT - 0x50000000);
		this.setBackgroundDrawable(dw);

		contentView.setOnTouchListener(new OtherMenuTouchListener(this));

	}

}
