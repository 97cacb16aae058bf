package com.velvivex.activity;

import android.view.MotionEvent;
import android.view.View;

import com.velvivex.R;

import java.io.IOException;

class VoiceTouchListener implements View.OnTouchListener {
final RoomChatActivity activity;

VoiceTouchListener(RoomChatActivity roomchatactivity) {
  activity = roomchatactivity;
}

@Override
public boolean onTouch(View v, MotionEvent event) {
  switch(event.getAction()) {
    // Action 0 is ACTION_DOWN. The button's window Y is saved as the cancel threshold for the
    // moves that follow.
    case 0:
      activity.PressToTalk.setBackgroundResource(R.drawable.chat_video_click_bg_pressed);
      v.getLocationInWindow(activity.pairBuf);
      activity.pendingCount = activity.pairBuf[1];
      activity.showSpeakPopup();
      activity.PressToTalk.setText("\u677e\u5f00  \u7ed3\u675f");
      // true means the recording is sent on release.
      activity.flagEnabled = true;
      try {
        activity.startRecording();
      } catch (IllegalStateException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
      break;
    // Action 2 is ACTION_MOVE and only toggles the send flag and the hint.
    case 2:
      // below the press point the recording is kept, above it the send is cancelled
      if (event.getRawY() > activity.pendingCount) {
        activity.flagEnabled = true;
        activity.moveHintText.setText("\u4e0a\u6ed1\u624b\u6307\uff0c\u53d6\u6d88\u53d1\u9001");
        break;
      }
      activity.flagEnabled = false;
      activity.moveHintText.setText("\u677e\u5f00\u624b\u6307\uff0c\u53d6\u6d88\u53d1\u9001");
      break;
    // Action 3 is ACTION_CANCEL: the recording is not sent.
    case 3:
      activity.flagEnabled = false;
      // falls through
    // Action 1 is ACTION_UP. stopRecording is told whether to send, based on the last move.
    case 1:
      activity.PressToTalk.setText("按住  说话");
      activity.PressToTalk.setBackgroundResource(R.drawable.chat_video_click_bg_normal);
      if (activity.volumePopup != null) {
        activity.volumePopup.dismiss();
        activity.volumePopup = null;
      }
      activity.stopRecording(activity.flagEnabled);
      break;
    default:
      break;
  }
  return false;
}
}
