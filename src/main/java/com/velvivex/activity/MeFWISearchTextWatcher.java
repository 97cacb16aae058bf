/*
 * Filters the followed-user list as the search text changes. After each edit it reads the search
 * field into searchKey. Empty text sets firstLoad and posts code 1 so the handler shows the full
 * userList; any other text starts FilterResultsThread.
 */
package com.velvivex.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.velvivex.R;

class MeFWISearchTextWatcher implements TextWatcher {
	
	final MeFWIActivity activity;
	
	MeFWISearchTextWatcher(MeFWIActivity act) {
		this.activity = act;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is read from the view with id etMFWIUserName, not from s, so that view must be
		// the one being watched.
		EditText get = (EditText) activity.findViewById(R.id.etMFWIUserName);
		activity.searchKey = get.getText().toString();
		if ("".equals(activity.searchKey)) {
			activity.firstLoad = true;
			Message msg = Message.obtain();
			msg.what = 1;
			activity.messageHandler.sendMessage(msg);
		} else {
			new FilterResultsThread(activity).start();
		}
	}

}
