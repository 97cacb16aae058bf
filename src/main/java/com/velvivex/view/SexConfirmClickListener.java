/*
 * Confirm handler that posts the wheel's current option string to the handler with what = 2, then
 * closes the picker.
 */
package com.velvivex.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SexConfirmClickListener implements View.OnClickListener{
	private final Handler handler;
	final SexPickerDialog dialog;
	SexConfirmClickListener(final SexPickerDialog dialog, final Handler handler) {
		this.dialog = dialog;
		this.handler = handler;
	}
	
	@Override
	public void onClick(View v) {
		Message msg = Message.obtain();
		msg.what = 2;
		// The option visible on the wheel when confirm is pressed is the one sent.
		msg.obj = dialog.wheel.getAdapter().getItem(dialog.wheel.getCurrentItem());
		handler.sendMessage(msg);
		dialog.dismiss();
	}
}
