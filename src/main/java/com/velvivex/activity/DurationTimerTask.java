/*
 * Adds one to recordSeconds on each Timer run, and VoiceUploadThread writes that count into voice
 * messages.
 */
package com.velvivex.activity;

import java.util.TimerTask;

class DurationTimerTask extends TimerTask {
final RoomChatActivity activity;

DurationTimerTask(RoomChatActivity roomchatactivity) {
  super();
  activity = roomchatactivity;
}

@Override
public void run() {
  activity.recordSeconds++;
}
}
