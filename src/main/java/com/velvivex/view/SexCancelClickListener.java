/*
 * Cancel handler for the sex picker: it dismisses the popup and sends nothing to the handler.
 */
package com.velvivex.view;

import android.view.View;

class SexCancelClickListener implements View.OnClickListener{
	final SexPickerDialog dialog;
	SexCancelClickListener(final SexPickerDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();  
	}
}
