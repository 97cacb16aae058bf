/*
 * On click, hands the ChatMessage to ChatAdapter's handler as a message with what 6000. That is
 * the same code MessageSendClickListener posts to RoomChatAdapter's handler.
 */
package com.velvivex.adapter;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.velvivex.model.ChatMessage;

class ResendClickListener implements OnClickListener {
    private final ChatMessage message;

    ResendClickListener(ChatAdapter owner2, ChatMessage message2) {
        owner = owner2;
        message = message2;
    }

    @Override
    public void onClick(View v) {
        Message msg = new Message();
        msg.obj = message;
        msg.what = 6000;
        owner.handler.sendMessage(msg);
    }

    final ChatAdapter owner;
}
