/*
 * Caches a notification row's child views so recycled rows skip lookups in
 * NotificationAdapter.getView.
 */
package com.velvivex.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class NotificationHolder {
	final NotificationAdapter adapter;

	NotificationHolder(NotificationAdapter owner) {
		this.adapter = owner;
	}

	ImageView avatar;
	TextView nickname;
	TextView time;
	TextView content;
	Button deleteButton;
}
