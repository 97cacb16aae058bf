/*
 * Runs once CityIndexThread posts: hands the flattened city rows to the address adapter, redraws
 * the list and cancels the loading dialog, whatever the message code.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

class FindKTVAddressHandler extends Handler {
	FindKTVAddressActivity activity;

	FindKTVAddressHandler(FindKTVAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.addressAdapter.setItems(activity.adapterData);
		activity.addressAdapter.notifyDataSetChanged();
		activity.loadingDialog.cancel();
	}
}
