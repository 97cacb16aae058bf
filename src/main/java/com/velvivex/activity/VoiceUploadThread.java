/*
 * Sends a recorded voice clip to the room chat on a worker thread. It adds a pending type 4
 * message whose content is "seconds||localPath", so the clip shows at once. It then uploads the
 * file and hands the remote address to SendStatusRunnable, which records state 1 or 2. An empty
 * upload result or an exception instead marks the message failed here, reloads chatMessages from
 * ChatStore and sends chatHandler message 1000.
 */
package com.velvivex.activity;

import android.text.TextUtils;

import com.velvivex.api.ServerApi2;
import com.velvivex.db.ChatStore;
import com.velvivex.model.Song;
import com.velvivex.util.AppConfig;

class VoiceUploadThread extends Thread {
final RoomChatActivity activity;
private String path;
private String targetId;
private String type;

public VoiceUploadThread(RoomChatActivity roomchatactivity, String targetId, String type, String path) {
  super();
  activity = roomchatactivity;
  this.type = "voice";
  this.targetId = targetId;
  this.type = type;
  this.path = path;
}

public void startTask() {
  start();
}

@Override
public void run() {
  // recordSeconds is the count DurationTimerTask advances, so a 5-second clip at "/x/a.amr" gives
  // "5||/x/a.amr".
  String content = String.valueOf(this.activity.recordSeconds) + "||" + this.activity.recordFilePath;
  final Song msgFromHourly =
      this.activity.buildMessage(this.activity.roomInfo.getRoomId(), AppConfig.userId,
          4, content, "");
  // State 0 means pending until SendStatusRunnable, or the failure below, records the outcome.
  msgFromHourly.setSendState(0);
  this.activity.addTimeSeparator();
  this.activity.addChatMessage(msgFromHourly);
  try {
    String msgFromDaily = new ServerApi2().uploadMusic(String.valueOf(targetId), type, path);
    this.activity.pendingPath = msgFromDaily;
    // For an upload returning "v.amr", the content becomes "5||" followed by the fixed base
    // address and "v.amr".
    content = String.valueOf(this.activity.recordSeconds) + "||" + "http://file.example/" + this.activity.pendingPath;
    if (TextUtils.isEmpty(msgFromDaily)) {
      ChatStore.getInstance(this.activity).updateStateByRoom(String.valueOf(this.activity.roomInfo.getRoomId()),
          msgFromHourly.getMessageKey(), 2);
      this.activity.chatMessages =
          ChatStore.getInstance(this.activity).getRoomMessages(this.activity.roomInfo.getRoomId());
      this.activity.chatHandler.sendEmptyMessage(1000);
    } else {
      // On success, no state is written here, because SendStatusRunnable writes it after posting.
      new Thread(new SendStatusRunnable(this.activity, String.valueOf(this.activity.roomInfo.getRoomId()),
          AppConfig.userId, "4", content,
          "", msgFromHourly.getMessageKey())).start();
    }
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
