/*
 * Confirm handler for a text prompt. It reads and trims the field, lets the PopupDialog handle the
 * click, then hands the text to TextInputCallback.
 */
package com.velvivex.view;

import android.view.View;
import android.widget.EditText;

class InputConfirmClickListener implements View.OnClickListener {

	final PopupDialog owner;
	private final EditText inputField;
	private final TextInputCallback callback;

	InputConfirmClickListener(PopupDialog popupDialog, EditText inputField,
			TextInputCallback callback) {
		owner = popupDialog;
		this.inputField = inputField;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// Read before owner.onClick, so the value passed on is what was typed at click time; for
		// example, "  abc " becomes "abc".
		String text = inputField.getText().toString().trim();
		owner.onClick(v);
		callback.onTextEntered(text);
	}
};
