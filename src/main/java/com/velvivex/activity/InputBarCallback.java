/*
 * Ties the pay-amount option popup to the activity's payInputView: a chosen item becomes its text,
 * and dismissing restores its normal background.
 */
package com.velvivex.activity;

import com.velvivex.R;
import com.velvivex.view.OptionCallback;

class InputBarCallback implements OptionCallback {

	final XRoomLiveActivity activity;

	InputBarCallback(XRoomLiveActivity act) {
		this.activity = act;
	}

	@Override
	public void onDismiss() {
		activity.payInputView.setBackgroundResource(R.drawable.xroom_live_pay_input_normal);
	}

	@Override
	public void onSelect(String item) {
		activity.payInputView.setText(item);
	}
}
