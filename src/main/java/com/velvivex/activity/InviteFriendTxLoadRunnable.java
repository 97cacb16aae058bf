/*
 * Fetches the next page of tx idols on a background thread, with the current list size as the
 * offset, and appends it to friends, then posts 1000 and 1004. If friends is null, nothing is
 * loaded and no message is sent.
 */
package com.velvivex.activity;

import com.velvivex.api.IdolApi;

class InviteFriendTxLoadRunnable implements Runnable {

	final InviteFriendSelectedActivity activity;

	InviteFriendTxLoadRunnable(InviteFriendSelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public synchronized void run() {
		try {
			if (activity.friends != null) {
				int size = activity.friends.size();
				activity.loading = true;
				activity.handler.sendEmptyMessage(1003);
				activity.friends.addAll(new IdolApi().listIdols(activity.oAuthInfo, size));
				activity.handler.sendEmptyMessage(1000);
				activity.handler.sendEmptyMessage(1004);
			}
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(1004);
			activity.loading = false;
			e.printStackTrace();
		}
	}
}
