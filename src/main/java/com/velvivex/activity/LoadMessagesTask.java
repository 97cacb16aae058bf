/*
 * Polls the server, as a TimerTask, for room messages newer than the latest stored time. New
 * messages are appended to the activity's chatMessages, and chatHandler gets message 1000 to
 * redraw. The activity's recordingFlag acts as a busy flag, so a run that finds it set does
 * nothing.
 */
package com.velvivex.activity;

import android.text.TextUtils;

import com.velvivex.api.RoomApi;
import com.velvivex.db.ChatStore;
import com.velvivex.model.Song;
import com.velvivex.util.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONException;

class LoadMessagesTask extends TimerTask {
final RoomChatActivity activity;

LoadMessagesTask(RoomChatActivity roomchatactivity) {
  super();
  activity = roomchatactivity;
}

private synchronized void loadMessages(int roomId) throws IOException, JSONException {
  List<Song> commentlist = null;
  String lastTime = ChatStore.getInstance(activity.getApplicationContext()).getLatestTime(roomId, AppConfig.userId);
  // This guarantees the API receives a non-null time even before any message is stored.
  if (TextUtils.isEmpty(lastTime)) {
    lastTime = "";
  }
  commentlist =
      new RoomApi().getRoomContent(activity.getApplicationContext(), String.valueOf(roomId), lastTime,
          AppConfig.userId, activity.chatHandler);
  if (commentlist != null && !commentlist.isEmpty()) {
    activity.chatMessages.addAll(commentlist);
    activity.chatHandler.sendEmptyMessage(1000);
  }
}

@Override
public void run() {
  if (!activity.recordingFlag) {
    // The flag is set before the fetch and cleared on both success and exception, so an error does
    // not block later runs.
    activity.recordingFlag = true;
    if (activity.chatMessages == null) {
      activity.chatMessages = new ArrayList<>();
    }
    try {
      loadMessages(activity.roomInfo.getRoomId());
      activity.recordingFlag = false;
    } catch (Exception e) {
      activity.recordingFlag = false;
      e.printStackTrace();
    }
  }
}
}
