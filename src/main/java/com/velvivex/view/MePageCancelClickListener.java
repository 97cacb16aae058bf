/*
 * Dismisses the owning personal-page popup when its cancel button is clicked.
 */
package com.velvivex.view;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 取消事件处理
 */
class MePageCancelClickListener implements OnClickListener {
	final MePagePopup popup;
	
	MePageCancelClickListener( MePagePopup popup) {
		this.popup=popup;
	}
	public void onClick(View v) {
		popup.dismiss();
	}
}
