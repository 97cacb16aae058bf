/*
 * Positive button of the clear-chat dialog. It dismisses the dialog, empties activity.messages,
 * and deletes the room's stored chat in ChatStore by room name. It then sends 1000 so
 * XmppRoomChatHandler rebinds the adapter to the now-empty list.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

import com.velvivex.db.ChatStore;

class XmppRoomChatClearConfirmListener implements android.content.DialogInterface.OnClickListener
{
    final XmppRoomChatClearLongClickListener listener;

    XmppRoomChatClearConfirmListener(XmppRoomChatClearLongClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1)
    {
        arg0.dismiss();
        listener.activity.messages.clear();
        ChatStore.getInstance(listener.activity).deleteByName(listener.activity.roomVo.getName());
        listener.activity.handler.sendEmptyMessage(1000);
    }
}
