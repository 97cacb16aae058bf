/*
 * Dismisses the owning share popup when its cancel button is clicked.
 */
package com.velvivex.view;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 取消事件处理
 */
class ShareCancelClickListener2 implements OnClickListener {
	final SharePopup popup;
	
	ShareCancelClickListener2(SharePopup popup) {
		this.popup=popup;
	}
	public void onClick(View v) {
		popup.dismiss();
	}
}
