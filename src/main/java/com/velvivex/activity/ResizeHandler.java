/*
 * Resizes volumeText, on the handler's thread, to a width of 40 pixels and a height parsed from
 * the String in msg.obj. For example, "120" gives 40 by 120.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

class ResizeHandler extends Handler {
final RoomChatActivity activity;

ResizeHandler(RoomChatActivity roomchatactivity) {
  super();
  activity = roomchatactivity;
}

@Override
public void handleMessage(Message msg) {
  RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(40, Integer.parseInt((String) msg.obj));
  activity.volumeText.setLayoutParams(params);
}
}
