/*
 * Checks on a worker thread whether the user may join the room, talking to RoomInfoHandler through
 * messages. It sends 1002 with checking text for the progress dialog, then 1003 with true when
 * RoomApi.checkRoom returns non-null and false otherwise. A CodeException instead sends its own
 * code as what and its error message as obj, which RoomInfoHandler handles for several 205xx
 * codes.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.R;
import com.velvivex.api.RoomApi;
import com.velvivex.crash.CodeException;
import com.velvivex.util.AppConfig;

class RoomCheckRunnable implements Runnable {
final RoomInfoActivity activity;

RoomCheckRunnable(RoomInfoActivity roomInfoActivity) {
  activity = roomInfoActivity;
}

@Override
public void run() {
  try {
    // joining is cleared on every path, including both catch branches.
    activity.joining = true;
    Message message = new Message();
    message.what = 1002;
    message.obj = activity.getString(R.string.room_info_checking);
    activity.handler.sendMessage(message);
    if (new RoomApi().checkRoom(new StringBuilder(String.valueOf(activity.roomInfo.getRoomId())).toString(),
        activity.roomInfo.getPassword(), AppConfig.userId) != null) {
      Message message1 = new Message();
      message1.what = 1003;
      message1.obj = true;
      activity.handler.sendMessage(message1);
    } else {
      Message message2 = new Message();
      message2.what = 1003;
      message2.obj = false;
      activity.handler.sendMessage(message2);
    }
    activity.joining = false;
  } catch (CodeException e1) {
    activity.joining = false;
    Message message3 = new Message();
    message3.what = e1.getCode();
    message3.obj = e1.getErrorMessage();
    activity.handler.sendMessage(message3);
    e1.printStackTrace();
  } catch (Exception e2) {
    activity.joining = false;
    Message message4 = new Message();
    message4.what = 1003;
    message4.obj = false;
    activity.handler.sendMessage(message4);
    e2.printStackTrace();
  }
}
}
