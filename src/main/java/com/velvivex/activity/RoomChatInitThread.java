/*
 * Calls the activity's loadMessages on a worker thread, off the UI thread.
 */
package com.velvivex.activity;

class RoomChatInitThread extends Thread {
final RoomChatActivity activity;

RoomChatInitThread(RoomChatActivity roomchatactivity) {
  super();
  activity = roomchatactivity;
}

@Override
public void run() {
  activity.loadMessages();
}
}
