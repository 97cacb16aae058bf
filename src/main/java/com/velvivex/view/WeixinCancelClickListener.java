/*
 * Cancel handler for WeixinShareDialog; it dismisses the popup and does nothing else.
 */
package com.velvivex.view;

import android.view.View;

class WeixinCancelClickListener implements View.OnClickListener{
	final WeixinShareDialog dialog;
	WeixinCancelClickListener(final WeixinShareDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();  
	}
}
