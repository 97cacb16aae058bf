/*
 * Saves a custom room's background on the server off the UI thread, bracketing the RoomApi call
 * with messages 1000 and 1001 to the activity's backgroundHandler.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.api.RoomApi;

class BackgroundSaveThread extends Thread {
final RoomChatBackgroundActivity activity;
private int nextIndex;
private String roomId;

public BackgroundSaveThread(RoomChatBackgroundActivity roomchatbackgroundactivity, String roomId, int backgroundIndex) {
  super();
  activity = roomchatbackgroundactivity;
  // The number sent is 1-based, so index 2 is sent as "3".
  this.nextIndex = backgroundIndex + 1;
  this.roomId = roomId;
  // The thread starts itself, so callers only construct it.
  start();
}

@Override
public void run() {
  this.activity.backgroundHandler.sendEmptyMessage(1000);
  boolean result = new RoomApi().updateRoomBackground(this.roomId, String.valueOf(this.nextIndex));
  Message msg = new Message();
  msg.what = 1001;
  msg.obj = Boolean.valueOf(result);
  this.activity.backgroundHandler.sendMessage(msg);
}
}
