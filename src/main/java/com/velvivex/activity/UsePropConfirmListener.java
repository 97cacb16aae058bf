/*
 * Dialog button handler that posts message 34 to the shop activity's UI handler, reached through
 * the item click listener that built the dialog. ShopTwoResultCallback starts a
 * ShopStatusCheckThread when it gets 34.
 */
package com.velvivex.activity;

import android.content.DialogInterface;
import android.os.Message;

class UsePropConfirmListener implements DialogInterface.OnClickListener {

	final ShopTwoMainItemClickListener activity;

	UsePropConfirmListener(ShopTwoMainItemClickListener shoptwomainitemclicklistener) {
		activity = shoptwomainitemclicklistener;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		Message message = Message.obtain();
		message.what = 34;
		activity.activity.uiHandler.sendMessage(message);
	}
}
