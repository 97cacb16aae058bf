/*
 * Acts on the choice made in the chat long-press popup. Copy puts the text on the clipboard and
 * shows a toast. Any other choice sends the text to RoomChatAdapter's handler as a message with
 * what 9000.
 */
package com.velvivex.adapter;

import android.os.Message;
import android.text.ClipboardManager;

import com.velvivex.R;
import com.velvivex.view.StringChoiceCallback;
import com.velvivex.view.ToastUtil;

class ChatMenuCallback implements StringChoiceCallback {
    ChatMenuCallback(ChatLongClickListener owner2) {
        owner = owner2;
    }

    @Override
    public void onChoose(String text, boolean copy) {
        if (copy) {
            // owner.owner is the RoomChatAdapter behind the long-click listener. The "clipboard"
            // service is cast to the older android.text.ClipboardManager.
            ClipboardManager clip = (ClipboardManager) owner.owner.context.getSystemService("clipboard");
            clip.setText(text);
            ToastUtil.showToast(owner.owner.context, R.string.copy_success);
        } else {
            Message msg = new Message();
            msg.obj = text;
            msg.what = 9000;
            owner.owner.handler.sendMessage(msg);
        }
    }

    final ChatLongClickListener owner;
}
