/*
 * Turns numeric messages into UI work on the thread the handler was created on. Messages with what
 * 0 and 1 come back from BackgroundUploadThread, and each shows its own fixed toast. Message 2
 * starts that upload thread for the activity's photoFile, so its result arrives here as 0 or 1.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class BackgroundResultHandler extends Handler {
final RoomChatBackgroundActivity activity;

BackgroundResultHandler(RoomChatBackgroundActivity roomchatbackgroundactivity) {
  super();
  activity = roomchatbackgroundactivity;
}

@Override
public void handleMessage(Message msg) {
  if (msg.what == 0)
    Toast.makeText(activity, "\u5305\u623f\u80cc\u666f\u66f4\u6362\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
  else if (msg.what == 1)
    Toast.makeText(activity, "\u5305\u623f\u80cc\u666f\u66f4\u6362\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
  else if (msg.what == 2) {
    new BackgroundUploadThread(activity, String.valueOf(activity.roomId),
        "background", activity.photoFile.getAbsolutePath()).startTask();
  }
}
}
