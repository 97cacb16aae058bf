/*
 * On click, posts the Song it was built with to RoomChatAdapter's handler as a message with what
 * 6000, and leaves the rest to whatever handles that message.
 */
package com.velvivex.adapter;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.velvivex.model.Song;

class MessageSendClickListener implements OnClickListener {
    private final Song user;

    MessageSendClickListener(RoomChatAdapter owner2, Song user2) {
        owner = owner2;
        user = user2;
    }

    @Override
    public void onClick(View v) {
        Message msg = new Message();
        msg.obj = user;
        msg.what = 6000;
        owner.handler.sendMessage(msg);
    }

    final RoomChatAdapter owner;
}
