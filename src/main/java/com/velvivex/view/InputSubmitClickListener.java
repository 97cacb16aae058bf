/*
 * Trims the field's text, for example " 42 " to "42", passes the click to the PopupDialog's own
 * onClick, then delivers the text; an entry of only spaces arrives as an empty string.
 */
package com.velvivex.view;

import android.view.View;
import android.widget.EditText;

class InputSubmitClickListener implements View.OnClickListener {

	final PopupDialog owner;
	private final EditText inputField;
	private final TextInputCallback callback;

	InputSubmitClickListener(PopupDialog popupDialog, EditText inputField,
			TextInputCallback callback) {
		owner = popupDialog;
		this.inputField = inputField;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// Captured first so the delivered text does not depend on what owner.onClick does to the
		// field.
		String text = inputField.getText().toString().trim();
		owner.onClick(v);
		callback.onTextEntered(text);
	}
}
