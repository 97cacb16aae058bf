/*
 * Handles a dialog's cancel button by closing the dialog, finishing RoomChatBackgroundActivity and
 * putting AppConfig.backgroundIndex back to the activity's currentBackground.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

import com.velvivex.util.AppConfig;
import com.velvivex.util.DeviceUtil;

class BackgroundCancelListener implements DialogInterface.OnClickListener {
final RoomChatBackgroundActivity activity;

BackgroundCancelListener(RoomChatBackgroundActivity roomchatbackgroundactivity) {
  activity = roomchatbackgroundactivity;
}

@Override
public void onClick(DialogInterface dialog, int which) {
  dialog.dismiss();
  DeviceUtil.finishActivity(activity);
  // Whatever index was picked while the screen was open is overwritten here.
  AppConfig.backgroundIndex = activity.currentBackground;
}
}
