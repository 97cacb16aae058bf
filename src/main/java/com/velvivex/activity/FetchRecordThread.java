/*
 * Fetches the room's background record on a worker thread. It sends the record's path to
 * chatHandler as message 1001 and then derives AppConfig.backgroundIndex from the file name.
 */
package com.velvivex.activity;

import android.os.Message;
import android.text.TextUtils;

import com.velvivex.api.RoomApi;
import com.velvivex.model.DownloadRecord;
import com.velvivex.util.AppConfig;

class FetchRecordThread extends Thread {
final RoomChatActivity activity;

FetchRecordThread(RoomChatActivity roomchatactivity) {
  super();
  activity = roomchatactivity;
}

@Override
public void run() {
  DownloadRecord record = new RoomApi().getRoomInfo(String.valueOf(activity.roomInfo.getRoomId()));
  if (record != null && !TextUtils.isEmpty(record.getPath())) {
    Message msg = new Message();
    msg.obj = record.getPath();
    msg.what = 1001;
    activity.chatHandler.sendMessage(msg);
    // the file name starts with the 1-based background number
    String fileName = record.getPath().substring(record.getPath().lastIndexOf("/") + 1, record.getPath().length()).split(
        "_")[0];
    try {
      // The stored index is 0-based, so a path ending "/3_x.jpg" yields "3" and index 2.
      AppConfig.backgroundIndex = Integer.parseInt(fileName) - 1;
    } catch (Exception e) {
      // A non-numeric prefix sets -1, while a null record or an empty path leaves the index
      // unchanged.
      AppConfig.backgroundIndex = -1;
    }
  }
}
}
