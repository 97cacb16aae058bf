/*
 * Dismisses the owning call popup when its cancel button is clicked; the popup passes itself in
 * when it is built.
 */
package com.velvivex.view;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 取消按钮操作
 */
class CallCancelClickListener implements OnClickListener {
	final CallPhonePopup popup;
	
	CallCancelClickListener(CallPhonePopup popup) {
		this.popup=popup;
	}
	public void onClick(View v) {
		popup.dismiss();
	}
}
