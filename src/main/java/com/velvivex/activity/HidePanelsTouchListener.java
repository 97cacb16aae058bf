/*
 * On any touch, hides the soft keyboard and the more and face panels, and returning false lets the
 * touched view still handle the event.
 */
package com.velvivex.activity;

import android.view.MotionEvent;
import android.view.View;

import com.velvivex.util.DeviceUtil;

class HidePanelsTouchListener implements View.OnTouchListener {
final RoomChatActivity activity;

HidePanelsTouchListener(RoomChatActivity roomchatactivity) {
  activity = roomchatactivity;
}

@Override
public boolean onTouch(View v, MotionEvent event) {
  DeviceUtil.hideSoftInput(activity);
  activity.moreLayout.setVisibility(View.GONE);
  activity.faceLayout.setVisibility(View.GONE);
  return false;
}
}
