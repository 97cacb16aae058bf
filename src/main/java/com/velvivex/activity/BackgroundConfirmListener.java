/*
 * Handles a dialog's confirm button by saving the chosen AppConfig.backgroundIndex along one of
 * three paths, picked by the activity's flags. An owner sends the choice as the chat room subject
 * over XMPP. A custom room saves it on the server through BackgroundSaveThread and stores an empty
 * local value. Any other room stores the index locally in BackgroundPrefs under ownerId.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

import com.velvivex.R;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BackgroundPrefs;
import com.velvivex.util.DeviceUtil;
import com.velvivex.view.ToastUtil;
import com.velvivex.xmpp.MucRoomManager;

import org.jivesoftware.smack.XMPPException;

class BackgroundConfirmListener implements DialogInterface.OnClickListener {
final RoomChatBackgroundActivity activity;

BackgroundConfirmListener(RoomChatBackgroundActivity roomchatbackgroundactivity) {
  activity = roomchatbackgroundactivity;
}

@Override
public void onClick(DialogInterface dialog, int which) {
  dialog.dismiss();
  if (activity.isOwner) {
    // With no active chat, nothing is sent and the activity stays open.
    if (MucRoomManager.getInstance2().getChat() != null) {
      // The subject carries a 1-based number, so index 0 is sent as "background-1".
      int nextIndex = AppConfig.backgroundIndex + 1;
      try {
        MucRoomManager.getInstance2().sendSubject("background-" + nextIndex);
        ToastUtil.showToast(activity, R.string.room_chat_save_background_success);
        DeviceUtil.finishActivity(activity);
      } catch (XMPPException e) {
        ToastUtil.showToast(activity, R.string.room_chat_save_background_error);
        e.printStackTrace();
      }
    }
  }
  else if (activity.isCustomRoom) {
    // The thread starts itself, and backgroundHandler finishes the activity when the save ends.
    new BackgroundSaveThread(activity, String.valueOf(activity.roomId), AppConfig.backgroundIndex);
    BackgroundPrefs.saveBackground(activity, activity.roomId, "", activity.isCustomRoom);
  }
  else {
    BackgroundPrefs.saveBackground(activity.getApplicationContext(), activity.ownerId, AppConfig.backgroundIndex + "", activity.isCustomRoom);
    // This local-only path leaves the activity open and restores the shared index afterwards.
    AppConfig.backgroundIndex = activity.currentBackground;
  }
}
}
