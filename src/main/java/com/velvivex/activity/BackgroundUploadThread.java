/*
 * Uploads a local image file as a room background on a worker thread and reports the boolean
 * outcome to the activity's resultHandler. BackgroundResultHandler creates it on message 2 and
 * starts it through startTask.
 */
package com.velvivex.activity;

import com.velvivex.api.RoomApi;

class BackgroundUploadThread extends Thread {
final RoomChatBackgroundActivity activity;
private String path;
private String targetId;
private String type;

public BackgroundUploadThread(RoomChatBackgroundActivity roomchatbackgroundactivity, String targetId, String type,
    String path) {
  super();
  activity = roomchatbackgroundactivity;
  this.type = "chat";
  this.targetId = targetId;
  this.type = type;
  this.path = path;
}

public void startTask() {
  start();
}

@Override
public void run() {
  super.run();
  try {
    // 0 is sent to resultHandler on success and 1 on failure.
    boolean success = new RoomApi().uploadRoomBackground(String.valueOf(this.targetId), this.type, this.path);
    if (success)
      activity.resultHandler.sendEmptyMessage(0);
    else
      activity.resultHandler.sendEmptyMessage(1);
  } catch (Exception e) {
    // An exception sends no message, so no toast appears for it.
    e.printStackTrace();
  }
}
}
