/*
 * Keeps the share-text counter in step with the edit box. After each edit it finds both views by
 * id and shows the text length out of 140; from 141 characters on it shows a toast instead.
 */
package com.velvivex.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvivex.R;

class ShareContentWatcher implements TextWatcher {
	final ShareActivity activity;

	ShareContentWatcher(ShareActivity act) {
		activity = act;
	}

	@Override
	public void afterTextChanged(Editable s) {
		EditText etShareContent = (EditText) activity.findViewById(R.id.etShareContent);
		TextView tvShareContentCount = (TextView) activity.findViewById(R.id.tvShareContentCount);

		String text = etShareContent.getText().toString();
		// 141 is the first length rejected: 140 characters shows "140/140", while 141 leaves the
		// counter at its last value and shows the toast, and the text itself is not trimmed.
		if (text.length() < 141) {
			tvShareContentCount.setText(text.length() + "/" + 140);
		} else {
			Toast.makeText(activity, "对不起你的分享内容超出限制了", 300).show();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
