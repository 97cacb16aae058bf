/*
 * Reacts after each edit in the fans search box. An empty query restores the full list by setting
 * firstLoad and sending what 1, and any other text starts a SearchFansThread. The before-change
 * and on-change callbacks do nothing.
 */
package com.velvivex.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.velvivex.R;

class SearchTextWatcher implements TextWatcher{
	final MeFansActivity activity;
	SearchTextWatcher(MeFansActivity activity) {
		this.activity = activity;
	}
	@Override
	public void afterTextChanged(Editable editable) {
		// The query is read from the etMFUserName view rather than from the Editable argument, so
		// it always reflects that field.
		EditText editName = (EditText) activity.findViewById(R.id.etMFUserName);
		activity.searchKey = editName.getText().toString();

		if ("".equals(activity.searchKey)) {
			activity.firstLoad = true;
			Message msg = Message.obtain();
			// What 1 reuses the load-more branch, which points the adapter back at fansList.
			msg.what = 1;
			activity.messageHandler.sendMessage(msg);
		} else {
			SearchFansThread loadThread = new SearchFansThread(activity);
				loadThread.start();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
