/*
 * Confirm-button handler that posts the wheel's currently shown option to the handler and then
 * closes the picker.
 */
package com.velvivex.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ConstellationConfirmClickListener implements View.OnClickListener{
	final ConstellationDialog dialog;
	private final Handler handler;
	ConstellationConfirmClickListener(final ConstellationDialog dialog, final Handler handler) {
		this.dialog = dialog;
		this.handler = handler;
	}
	
	@Override
	public void onClick(View v) {
		Message msg = Message.obtain();
		// The receiver tells results apart by what: this listener uses 3, the sex picker 2 and the
		// address picker 1.
		msg.what = 3;
		msg.obj = dialog.wheel.getAdapter().getItem(dialog.wheel.getCurrentItem());
		handler.sendMessage(msg);
		dialog.dismiss();
	}
}
