/*
 * Submit handler that trims the typed password and starts a new thread running SubmitTask with the
 * account, login type and caller Handler.
 */
package com.velvivex.view;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;

class SubmitClickListener implements View.OnClickListener {

	final PopupDialog owner;
	private final EditText inputField;
	private final String account;
	private final int loginType;
	private final Handler handler;

	SubmitClickListener(PopupDialog popupDialog, EditText inputField,
			String account, int loginType, Handler handler) {
		owner = popupDialog;
		this.inputField = inputField;
		this.account = account;
		this.loginType = loginType;
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		String psw = inputField.getText().toString().trim();
		// A fresh thread is started per click, so each tap sends its own request; nothing here
		// closes the dialog or blocks repeat taps.
		Thread thread = new Thread(new SubmitTask(owner, account, psw,
				loginType, handler));
		thread.start();
	}
};
