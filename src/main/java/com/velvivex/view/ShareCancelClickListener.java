/*
 * Cancel handler for the share popup; it only dismisses the popup.
 */
package com.velvivex.view;

import android.view.View;

class ShareCancelClickListener implements View.OnClickListener{
	final ShareDialog dialog;
	ShareCancelClickListener(final ShareDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();  
	}
}
