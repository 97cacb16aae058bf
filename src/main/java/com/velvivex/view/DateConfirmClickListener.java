/*
 * Confirm handler for the address picker: it joins the selected province and city with one space
 * and posts the string to the handler.
 */
package com.velvivex.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DateConfirmClickListener implements View.OnClickListener{
	private final Handler handler;
	final AddressPickerDialog dialog;
	DateConfirmClickListener(final AddressPickerDialog dialog, final Handler handler) {
		this.dialog = dialog;
		this.handler = handler;
	}
	
	@Override
	public void onClick(View v) {
		String province = dialog.provinceWheel.getAdapter().getItem(dialog.provinceWheel.getCurrentItem());  
        String city = dialog.cityWheel.getAdapter().getItem(dialog.cityWheel.getCurrentItem()); 
        String address=province+" "+city;
        Message msg = Message.obtain();
		// what = 1 marks an address result; with province "A" and city "B", obj is "A B".
		msg.what = 1;
		msg.obj=address;
		handler.sendMessage(msg);
		dialog.dismiss(); 
	}
}
