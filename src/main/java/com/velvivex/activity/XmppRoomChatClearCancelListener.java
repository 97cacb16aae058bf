/*
 * Negative button of the clear-chat dialog built by XmppRoomChatClearLongClickListener. It only
 * dismisses the dialog and leaves both the in-memory messages and the stored chat as they were.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

class XmppRoomChatClearCancelListener implements android.content.DialogInterface.OnClickListener
{
    final XmppRoomChatClearLongClickListener listener;

    XmppRoomChatClearCancelListener(XmppRoomChatClearLongClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
