/*
 * Acts on the choice made in the chat long-press popup. Copy puts the text on the clipboard and
 * shows a toast. Any other choice posts the text to the chat adapter's handler with code 9000.
 */
package com.velvivex.adapter;

import android.os.Message;
import android.text.ClipboardManager;

import com.velvivex.R;
import com.velvivex.view.StringChoiceCallback;
import com.velvivex.view.ToastUtil;

class LongClickCallback implements StringChoiceCallback {
	final ChatLongClickListener2 parent;

	LongClickCallback(ChatLongClickListener2 listener) {
		this.parent = listener;
	}

	@Override
	public void onChoose(String value, boolean isCopy) {
		if (isCopy) {
			// Uses the older text clipboard API; "clipboard" is the system service name for it.
			ClipboardManager clipboardManager = (ClipboardManager) this.parent.chatScreen.context
					.getSystemService("clipboard");
			clipboardManager.setText(value);
			ToastUtil.showToast(this.parent.chatScreen.context,
					R.string.copy_success);
		} else {
			// The handler on the ChatAdapter decides what code 9000 does with msg.obj.
			Message msg = new Message();
			msg.obj = value;
			msg.what = 9000;
			this.parent.chatScreen.handler.sendMessage(msg);
		}
	}
}
