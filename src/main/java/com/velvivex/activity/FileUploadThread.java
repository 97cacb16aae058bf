/*
 * Sends an image to the room chat on a worker thread. It first adds a pending message whose
 * content is "width,height,localPath", so the image shows at once. It then uploads the file, posts
 * the remote address as a type 2 message, and records the result in ChatStore as state 1 or 2.
 * After success and after an exception alike, chatMessages is reloaded from ChatStore and
 * chatHandler gets message 1000 to redraw.
 */
package com.velvivex.activity;

import android.text.TextUtils;

import com.velvivex.api.RoomApi;
import com.velvivex.db.ChatStore;
import com.velvivex.model.Song;
import com.velvivex.util.AppConfig;

class FileUploadThread extends Thread {
final RoomChatActivity activity;
private String path;
private String targetId;
private String type;

public FileUploadThread(RoomChatActivity roomchatactivity, String targetId, String type, String path) {
  super();
  activity = roomchatactivity;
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
  String content = new StringBuilder(String.valueOf(this.activity.imageWidth)).append(",").append(
      this.activity.imageHeight).append(",").append(path).toString();
  final Song msgFromHourly = this.activity.buildMessage(this.activity.roomInfo.getRoomId(), AppConfig.userId, 2, "",
      content);
  // State 0 marks the message as pending until the upload outcome is written.
  msgFromHourly.setSendState(0);
  this.activity.addTimeSeparator();
  this.activity.addChatMessage(msgFromHourly);
  try {
    String msgFromDaily = new RoomApi().uploadMusic(String.valueOf(AppConfig.userId), type, path);

    // For a 640x480 image whose upload returns "a.jpg", the content is "640,480," followed by the
    // fixed base address, an extra slash and "a.jpg".
    content =
        new StringBuilder(String.valueOf(this.activity.imageWidth)).append(",").append(
            this.activity.imageHeight).append(",").append("http://file.example/").append(
            "/").append(msgFromDaily).toString();
    // An empty upload result skips insertContent and marks the message failed.
    boolean success = !TextUtils.isEmpty(msgFromDaily) && new RoomApi().insertContent(String.valueOf(this.activity.roomInfo.getRoomId()),
        AppConfig.userId, "2", "", content);
    ChatStore.getInstance(this.activity).updateStateByRoom(String.valueOf(this.activity.roomInfo.getRoomId()),
        msgFromHourly.getMessageKey(), success ? 1 : 2);
    // The list is replaced rather than merged, so it mirrors the stored room messages.
    this.activity.chatMessages =
        ChatStore.getInstance(this.activity).getRoomMessages(this.activity.roomInfo.getRoomId());
    this.activity.chatHandler.sendEmptyMessage(1000);
  } catch (Exception e) {
    ChatStore.getInstance(this.activity).updateStateByRoom(String.valueOf(this.activity.roomInfo.getRoomId()),
        msgFromHourly.getMessageKey(), 2);
    this.activity.chatMessages =
        ChatStore.getInstance(this.activity).getRoomMessages(this.activity.roomInfo.getRoomId());
    this.activity.chatHandler.sendEmptyMessage(1000);
    e.printStackTrace();
  }
}
}
