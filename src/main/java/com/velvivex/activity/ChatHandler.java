/*
 * Main-thread dispatcher for ChatActivity. Background tasks post codes here to refresh the message
 * list (1000), show a toast (4000), offer a resend dialog (6000) or prefill a reply (9000).
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velvivex.R;
import com.velvivex.model.ChatMessage;
import com.velvivex.view.DialogType;
import com.velvivex.view.PopupDialog;

class ChatHandler extends Handler {
    final ChatActivity activity;

    ChatHandler(ChatActivity activity2) {
        activity = activity2;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                // The adapter is rebound to activity.messages because background tasks such as
                // MessageSendTask replace that list object. The selection then moves to
                // messages.size() to reach the end.
                activity.chatAdapter.setMessages(activity.messages);
                activity.chatAdapter.notifyDataSetChanged();
                activity.chatList
                        .setSelection(activity.messages.size());
                break;
            case 4000:
                // Values of arg1 below 2 are dropped; larger ones go to the Toast overload that
                // takes a string resource id.
                if (msg.arg1 < 2) {
                    return;
                }
                Toast.makeText(activity, msg.arg1, Toast.LENGTH_SHORT).show();
                break;
            case 6000:
                ChatMessage messagevo = (ChatMessage) msg.obj;
                // msg.obj must be the failed ChatMessage; confirming the dialog resends it through
                // ResendMessageListener.
                PopupDialog.showRepeatChat(activity, DialogType.msgRepeat,
                        new ResendMessageListener(this, messagevo));
                break;
            case 9000:
                String name = (String) msg.obj;
                activity.inputEdit
                        .setText(activity.getString(R.string.chat_send_reply, name));
                // Moves the cursor to the end of the prefilled reply text.
                activity.inputEdit.setSelection(activity.inputEdit.getText()
                        .toString().length());
                break;
            default:
                break;
        }
    }
}
