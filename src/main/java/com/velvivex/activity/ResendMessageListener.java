/*
 * Confirmation callback from the resend dialog. On yes it moves the failed message to the end of
 * the chat with the current time and stores it again in state 0. It then starts a MessageSendTask
 * for it on a new thread, with mode 2 and extra 0.
 */
package com.velvivex.activity;

import com.velvivex.db.ChatStore;
import com.velvivex.model.ChatMessage;
import com.velvivex.util.DeviceUtil;
import com.velvivex.view.BooleanResultCallback;

class ResendMessageListener implements BooleanResultCallback {
    final ChatHandler chatHandler;

    /**
     * The same object is removed from and re-added to activity.messages, so its equals decides
     * which list entry is removed.
     */
    private final ChatMessage message;

    ResendMessageListener(ChatHandler chathandler, ChatMessage message) {
        this.chatHandler = chathandler;
        this.message = message;
    }

    @Override
    public void onResult(boolean confirmed) {
        if (!confirmed) {
            return;
        }
        chatHandler.activity.messages.remove(message);
        chatHandler.activity.chatAdapter.notifyDataSetChanged();
        this.message.setState(0);
        ChatStore.getInstance(
                chatHandler.activity).getLatestTime(message.getWithId(), message.getUserId());
        // The new time also becomes the local id passed to MessageSendTask, so the later state
        // update finds this saved copy.
        this.message.setTime(DeviceUtil.getCurrentTime());
        // When needsSync is true for the new time, a content type 100 entry with that time is
        // stored and listed just before the message.
        if (ChatStore.getInstance(chatHandler.activity).needsSync(
                message.getTime(), 0, chatHandler.activity.friendId)) {
            ChatMessage system = new ChatMessage();
            system.setTime(message.getTime());
            system.setWithId(message.getWithId());
            system.setContentType(100);
            ChatStore.getInstance(chatHandler.activity).insertMessage(
                    chatHandler.activity.friendId, false, system.getTime(), false);
            chatHandler.activity.messages.add(system);
        }
        chatHandler.activity.messages.add(message);
        chatHandler.activity.handler.sendEmptyMessage(1000);
        ChatStore.getInstance(chatHandler.activity).saveMessage(message,
                false);
        chatHandler.activity.inputEdit.setText("");
        new Thread(new MessageSendTask(chatHandler.activity,message.getContent(), message
                .getUserId(), message.getWithId(), 2, 0, message.getTime())).start();
    }
}
