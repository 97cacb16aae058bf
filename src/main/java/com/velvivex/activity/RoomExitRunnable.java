/*
 * Asks the server on a worker thread to remove the user from the room, bracketing the call with
 * 10002 and 10003 so RoomExitHandler shows and then hides a progress dialog.
 */
package com.velvivex.activity;

import com.velvivex.api.RoomApi;
import com.velvivex.util.AppConfig;

class RoomExitRunnable implements Runnable {
final RoomInfoMore activity;
RoomExitRunnable(RoomInfoMore act) {
  this.activity = act;
}

@Override
public void run() {
  try {
	this.activity.handler.sendEmptyMessage(10002);

  	boolean success = new RoomApi().exitRoom(String.valueOf(this.activity.roomInfo.getRoomId()), String.valueOf(AppConfig.userId));
  	if (success) {
    this.activity.handler.sendEmptyMessage(10000);//退出房间
  } else {
    this.activity.handler.sendEmptyMessage(10001);//退出失败
  }

  this.activity.handler.sendEmptyMessage(10003);
  } catch (Exception e) {
    // On an exception, the dialog is closed first and then the failure is reported.
    this.activity.handler.sendEmptyMessage(10003);
    this.activity.handler.sendEmptyMessage(10001);//退出失败
    e.printStackTrace();
  }
}
}
