/*
 * Calls RoomChatAdapter.downloadVoice for one text on its own thread, printing any exception it
 * catches and then ending.
 */
package com.velvivex.adapter;

import java.io.UnsupportedEncodingException;

class ChatSendThread extends Thread {
    private final String text;

    ChatSendThread(RoomChatAdapter owner2, String text2) {
        owner = owner2;
        text = text2;
    }

    @Override
    public void run() {
        try {
            owner.downloadVoice(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final RoomChatAdapter owner;
}
