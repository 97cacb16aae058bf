/*
 * Updates RoomInfoMore's UI for the exit flow driven by RoomExitRunnable. Message 10002 shows a
 * non-cancelable progress dialog and 10003 closes it. Message 10000 reports success, clears stored
 * room info and finishes, while 10001 reports failure and re-enables the button.
 */
package com.velvivex.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.velvivex.R;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.RoomPrefs;
import com.velvivex.view.ToastUtil;

class RoomExitHandler extends Handler {
    final RoomInfoMore activity;
RoomExitHandler(RoomInfoMore act) {
  super();
  this.activity = act;
}

@Override
public void handleMessage(Message msg) {
  switch(msg.what) {
  case 10000:
    ToastUtil.showToast(activity, R.string.room_info_more_exited);
    this.activity.destroyButton.setEnabled(true);
    RoomPrefs.clearRoomInfo(this.activity);
    DeviceUtil.finishActivity(this.activity);
    break;
  case 10001:
    ToastUtil.showToast(this.activity, R.string.room_info_more_exit_error);
    this.activity.destroyButton.setEnabled(true);
    break;
  case 10002:
    // The null check keeps a second 10002 from opening another dialog on top.
    if (this.activity.progressDialog == null) {
      this.activity.progressDialog = new ProgressDialog(this.activity);
      this.activity.progressDialog.setMessage(this.activity.getString(R.string.room_info_more_exiting));
      this.activity.progressDialog.setCancelable(false);
      this.activity.progressDialog.show();
    }
    break;
  case 10003:
    // Tolerates a 10003 that arrives when no dialog is open.
    if (this.activity.progressDialog != null) {
      this.activity.progressDialog.dismiss();
      this.activity.progressDialog = null;
    }
    break;
  default:
    break;
  }
}
}
