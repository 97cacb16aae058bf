/*
 * On a long press of a chat item, opens the reply/copy popup for that item's text and message
 * type. The popup reports the user's choice to a ChatMenuCallback built around this listener.
 */
package com.velvivex.adapter;

import android.view.View;
import android.view.View.OnLongClickListener;

import com.velvivex.view.DialogType;
import com.velvivex.view.PopupDialog;

public class ChatLongClickListener implements OnLongClickListener {
    public ChatLongClickListener(RoomChatAdapter owner2, String text2, String messageType2) {
        owner = owner2;
        text = text2;
        messageType = messageType2;
    }

    @Override
    public boolean onLongClick(View v) {
        PopupDialog.showReplyCopy(owner.context, DialogType.chatLongClick, v, text, messageType, new ChatMenuCallback(this));
        // Returns false, so the long click is reported as not consumed.
        return false;
    }

    final RoomChatAdapter owner;
    private String text;
    private String messageType;
}
