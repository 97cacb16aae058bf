package com.velvivex.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.velvivex.R;
import com.velvivex.util.DeviceUtil;
import com.velvivex.view.ToastUtil;

/**
 * Drives the progress dialog and the result of a server background save, receiving messages from
 * BackgroundSaveThread on the thread the handler was created on. Message 1000 opens a dialog
 * stored in the activity's progressDialog field. Message 1001 closes it, shows a success or error
 * toast based on the Boolean in obj, and finishes the activity whichever the outcome.
 */
class BackgroundSaveHandler extends Handler {
final RoomChatBackgroundActivity activity;

BackgroundSaveHandler(RoomChatBackgroundActivity roomchatbackgroundactivity) {
  super();
  activity = roomchatbackgroundactivity;
}

@Override
public void handleMessage(Message msg) {
  switch(msg.what) {
    case 1000:
      activity.progressDialog = new ProgressDialog(activity);
      activity.progressDialog.setMessage(activity.getString(R.string.room_chat_save_background));
      activity.progressDialog.show();
      break;
    case 1001:
      if (activity.progressDialog != null) {
        activity.progressDialog.dismiss();
        activity.progressDialog = null;
      }
      if (((Boolean)msg.obj).booleanValue())
        ToastUtil.showToast(activity, R.string.room_chat_save_background_success);
      else
        ToastUtil.showToast(activity, R.string.room_chat_save_background_error);
      DeviceUtil.finishActivity(activity);
      break;
    default:
      break;
  }
}
}
