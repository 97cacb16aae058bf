/*
 * Enforces a 140-character limit on the speak text field. Within the limit it updates the counter
 * to "n/140". Past the limit it sends message 0 with the first 140 characters to the UI handler,
 * which writes them back into the field, and shows a toast.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvivex.R;

class SpeakLimitWatcher implements TextWatcher {
	final ShopUsePropActivity activity;

	SpeakLimitWatcher(ShopUsePropActivity shopUsePropActivity) {
		activity = shopUsePropActivity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		EditText et = (EditText) activity.findViewById(R.id.etSUPSpeakInfo);
		TextView tv = (TextView) activity.findViewById(R.id.tvSUPCount);
		String s = et.getText().toString();
		// Lengths 0 to 140 only update the counter. Typing a 141st character sends the text cut
		// back to 140.
		if (s.length() < 141) {
			tv.setText(s.length() + "/" + "140");
		} else {
			Message message = Message.obtain();
			message.what = 0;
			// getData creates the message's Bundle if it has none, so the string put here travels
			// with the message.
			Bundle data = message.getData();
			data.putString("speakInfo", s.substring(0, 140).toString());
			// When the handler sets the 140-character text, this watcher runs again and takes the
			// counter branch.
			activity.uiHandler.sendMessage(message);
			Toast.makeText(activity, "对不起你的内容超出限制了", 300).show();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}
}
