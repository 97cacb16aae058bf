/*
 * Posts one chat message to the server on a worker thread and writes the outcome to ChatStore. The
 * state is 1 when insertContent returns true, and 2 when it returns false or throws. Both paths
 * then reload chatMessages from ChatStore for the room and send chatHandler message 1000 to
 * redraw.
 */
package com.velvivex.activity;

import com.velvivex.api.RoomApi;
import com.velvivex.db.ChatStore;

class SendStatusRunnable implements Runnable {
final RoomChatActivity activity;
private String roomId;
private int msgType;
private String content;
private String fileUrl;
private String extra;
/**
 * Key of the locally stored message whose send state is updated.
 */
private String messageKey;

public SendStatusRunnable(RoomChatActivity roomchatactivity, String roomId, int msgType, String content, String fileUrl,
    String extra, String messageKey) {
  activity = roomchatactivity;
  this.roomId = roomId;
  this.msgType = msgType;
  this.content = content;
  this.fileUrl = fileUrl;
  this.extra = extra;
  this.messageKey = messageKey;
}

@Override
public void run() {
  try {
    boolean success = new RoomApi().insertContent(roomId, msgType, content, fileUrl, extra);
    // The row is marked before the reload so the redraw shows the final state.
    ChatStore.getInstance(this.activity).updateStateByRoom(roomId, messageKey, success ? 1 : 2);
    this.activity.chatMessages =
        ChatStore.getInstance(this.activity).getRoomMessages(Integer.parseInt(roomId));
    this.activity.chatHandler.sendEmptyMessage(1000);
  } catch (Exception e) {
    ChatStore.getInstance(this.activity).updateStateByRoom(roomId, messageKey, 2);
    this.activity.chatMessages =
        ChatStore.getInstance(this.activity).getRoomMessages(Integer.parseInt(roomId));
    this.activity.chatHandler.sendEmptyMessage(1000);
    e.printStackTrace();
  }
}
}
