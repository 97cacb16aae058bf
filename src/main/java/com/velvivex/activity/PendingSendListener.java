/*
 * Resends a message when the callback fires, ignoring the flag value. It removes the old entry
 * from the list and from ChatStore, resets it to pending with the current time, and adds a time
 * separator row when ChatStore reports one is needed. It then saves and re-adds the message,
 * starts SendStatusRunnable to post it, and asks chatHandler to redraw.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.db.ChatStore;
import com.velvivex.model.Song;
import com.velvivex.util.AppConfig;
import com.velvivex.util.DeviceUtil;
import com.velvivex.view.BooleanResultCallback;

class PendingSendListener implements BooleanResultCallback {
private final Song message;
final RoomChatHandler handler;

PendingSendListener(RoomChatHandler roomChatHandler, Song song) {
  this.handler = roomChatHandler;
  this.message = song;
}

@Override
public void onResult(boolean flag) {
  this.handler.activity.chatMessages.remove(this.message);
  this.handler.activity.chatAdapter.notifyDataSetChanged();
  ChatStore.getInstance(this.handler.activity).deleteRoom(this.message.getStatus2(), this.message.getMessageKey());
  // Send state 0 marks the message pending until SendStatusRunnable writes 1 or 2.
  this.message.setSendState(0);
  this.message.setTime(DeviceUtil.getCurrentTime());
  if (ChatStore.getInstance(this.handler.activity).needsSync(DeviceUtil.getCurrentTime(), this.handler.activity.roomInfo.getRoomId(), -1)) {
    // The separator is a type 100 message with sender -1 and empty content.
    final Song msgFromHourly = this.handler.activity.buildMessage(this.handler.activity.roomInfo.getRoomId(), -1, 100, "", "");
    ChatStore.getInstance(this.handler.activity).insertMessage(msgFromHourly.getStatus2(), true, DeviceUtil.getCurrentTime(), false);
    this.handler.activity.chatMessages.add(msgFromHourly);
  }
  ChatStore.getInstance(this.handler.activity).saveRoomMessage(this.message, false);
  this.handler.activity.chatMessages.add(this.message);
  new Thread(new SendStatusRunnable(this.handler.activity, String.valueOf(this.handler.activity.roomInfo.getRoomId()),
      AppConfig.userId, "1", this.message.getExtra(), "", this.message.getMessageKey())).start();
  final Message msg = new Message();
  msg.what = 1000;
  msg.arg1 = 100;
  this.handler.activity.chatHandler.sendMessage(msg);
}
}
