/*
 * Handles a click on a notification avatar by opening a user page for the card's getCount() value
 * through DeviceUtil.
 */
package com.velvivex.adapter;

import android.view.View;

import com.velvivex.model.CardInfo;
import com.velvivex.util.DeviceUtil;

class DeleteClickListener implements View.OnClickListener {
	final NotificationAdapter adapter;

	private final CardInfo notification;

	DeleteClickListener(NotificationAdapter owner, CardInfo card) {
		this.adapter = owner;
		this.notification = card;
	}

	public void onClick(View view) {
		
		DeviceUtil.showUserPage(adapter.context, notification.getCount());
	}
}
