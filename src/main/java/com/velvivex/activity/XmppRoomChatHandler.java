/*
 * Applies chat-screen UI changes on the thread that created the handler, keyed by msg.what. 1000
 * rebinds the adapter to activity.messages and jumps to the end. 1005 toasts that the room is
 * full, clears saved room info and finishes the activity. 1004 scrolls smoothly to the newest
 * item. 9000 pre-fills the input with a reply built from the String in msg.obj.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.R;
import com.velvivex.util.RoomPrefs;
import com.velvivex.view.ToastUtil;

class XmppRoomChatHandler extends android.os.Handler
{
    final XmppRoomChatActivity activity;

    XmppRoomChatHandler(XmppRoomChatActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1000:
            activity.chatAdapter.setItems(activity.messages);
            if (activity.messages != null)
            {
                activity.chatList.setSelection(activity.messages.size());
            }
            break;
        case 1005:
            ToastUtil.showToast(activity, R.string.xroom_full);
            RoomPrefs.clearRoomInfo(activity);
            activity.finish();
            break;
        case 1004:
            activity.chatList.setSmoothScrollbarEnabled(true);
            // For example, with 50 messages and the last visible row at 20, 40 > 20, so the list
            // first jumps to row 40. The smooth scroll then covers only the last ten rows instead
            // of thirty.
            if (activity.messages.size() - 10 > activity.chatList.getLastVisiblePosition())
            {
                activity.chatList.setSelection(activity.messages.size() - 10);
            }
            activity.chatList.smoothScrollToPosition(activity.messages.size());
            break;
        case 9000:
            activity.inputEdit.setText(activity.getString(R.string.chat_send_reply, (String) msg.obj));
            // Places the cursor after the pre-filled reply text so typing continues from its end.
            activity.inputEdit.setSelection(activity.inputEdit.getText().toString().length());
            break;
        }
    }
}
