/*
 * Takes the invite text the user typed and starts an InviteFriendSendThread, which reads this
 * listener's activity and sessionKey while sending.
 */
package com.velvivex.activity;

import com.velvivex.view.TextInputCallback;

class InviteFriendInputListener implements TextInputCallback {

	final InviteFriendSelectedActivity activity;
	String sessionKey;

	public InviteFriendInputListener(InviteFriendSelectedActivity activity, String sessionKey) {
		this.activity = activity;
		this.sessionKey = sessionKey;
	}

	@Override
	public void onTextEntered(String text) {
		new InviteFriendSendThread(this, text).start();
	}
}
