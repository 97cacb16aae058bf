/*
 * Click listener that closes the given address picker by calling its dismiss() method and does
 * nothing else.
 */
package com.velvivex.view;

import android.view.View;

class AddressCancelClickListener implements View.OnClickListener{
	final AddressPickerDialog dialog;
	AddressCancelClickListener(final AddressPickerDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
