/*
 * Dismisses the owning date popup when its cancel button is clicked, discarding the wheel
 * selection.
 */
package com.velvivex.view;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 取消选择
 */
class DateCancelClickListener implements OnClickListener {
final DateSelectPopup popup;
	
	DateCancelClickListener(DateSelectPopup popup) {
		this.popup=popup;
	}
	public void onClick(View v) {
		popup.dismiss();
	}
}
