/*
 * Shows the friend list loaded by InviteWithSingLoadThread. Every message replaces
 * activity.friends with the "list" entry of its data and refreshes the adapter. Code 1 marks a
 * failed load and also shows a toast.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velvivex.model.UserProfile2;

import java.util.List;

class InviteWithSingHandler extends Handler {

	final InviteWithSingActivity activity;

	InviteWithSingHandler(InviteWithSingActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	public void handleMessage(android.os.Message msg) {
		if (msg.what == 1) {
			Toast.makeText(activity, "加载好友失败!", Toast.LENGTH_SHORT).show();
		}
		activity.friends = (List<UserProfile2>) msg.getData().getSerializable("list");
		activity.adapter.setItems(activity.friends);
		activity.adapter.notifyDataSetChanged();
	}
}
