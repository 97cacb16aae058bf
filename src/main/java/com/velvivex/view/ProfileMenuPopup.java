/*
 * Bottom popup menu with camera, album and edit-profile buttons driven by caller listeners, plus a
 * cancel button. The constructor inflates the layout, attaches the three given listeners as they
 * are, and gives cancel a ProfileMenuCancelListener. It then sets full width, content height,
 * focus, the AnimBottom style and a translucent backdrop. contentView stays package-visible so
 * ProfileMenuTouchListener can measure the panel and dismiss on taps above it.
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

public class ProfileMenuPopup extends PopupWindow {
	private Button cancelButton;
	private Button shootButton, getPhoneButton, editButton; // 照片相机，相册，编辑资料
	

	View contentView;

	public ProfileMenuPopup(Activity context, View.OnClickListener shootOC,
			View.OnClickListener getPhoneOC,View.OnClickListener editOC) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		
		contentView = inflater.inflate(R.layout.dialog_pmp_my, null);
		cancelButton = (Button) contentView.findViewById(R.id.btPMPMDCancel);
		cancelButton.setOnClickListener(new ProfileMenuCancelListener(this));

		shootButton = (Button) contentView.findViewById(R.id.btPMPMDShoot);
		getPhoneButton = (Button) contentView
				.findViewById(R.id.btPMPMDGetPhone);
		editButton = (Button)contentView.findViewById(R.id.btPMPMDEdit);
		

		shootButton.setOnClickListener(shootOC);
		getPhoneButton.setOnClickListener(getPhoneOC);
		
		editButton.setOnClickListener(editOC);

		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// Color.TRANSPARENT is 0, so the value is 0xB0000000, which is black at alpha 176 of 255.
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT - 0x50000000);
		this.setBackgroundDrawable(dw);

		contentView.setOnTouchListener(new ProfileMenuTouchListener(this));
	}
}
