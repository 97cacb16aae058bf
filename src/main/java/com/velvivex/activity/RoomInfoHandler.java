/*
 * Handles results that worker runnables send to RoomInfoActivity, on the handler's thread.
 * Messages 1000 and 1001 report a room deletion. Messages 1002 and 1003 open and close the check
 * progress dialog, and 1003 also opens RoomChatActivity when the check passed. The remaining cases
 * carry server error text in obj.
 */
package com.velvivex.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.velvivex.R;
import com.velvivex.util.RoomPrefs;
import com.velvivex.view.ToastUtil;

class RoomInfoHandler extends Handler {
final RoomInfoActivity activity;

RoomInfoHandler(RoomInfoActivity roomInfoActivity) {
  super();
  this.activity = roomInfoActivity;
}

@Override
public void handleMessage(Message msg) {
  String text;
  switch (msg.what) {
    case 1000:
      // finish only schedules the close, so the prefs clear and the toast still run.
      this.activity.finish();
      RoomPrefs.clearRoomInfo(this.activity);
      ToastUtil.showToast(this.activity, R.string.room_info_destroy_success);
      return;
    case 1001:
      ToastUtil.showToast(this.activity, R.string.room_info_destroy_error);
      return;
    case 1002:
      // A dialog that is already open keeps its text, and a second 1002 is ignored.
      if (this.activity.progressDialog == null) {
        this.activity.progressDialog = new ProgressDialog(this.activity);
        text = (String) msg.obj;
        this.activity.progressDialog.setMessage(text);
        this.activity.progressDialog.show();
        return;
      }
      return;
    case 1003:
      if (this.activity.progressDialog != null) {
        this.activity.progressDialog.dismiss();
        this.activity.progressDialog = null;
      }
      if (((Boolean) msg.obj).booleanValue()) {
        Intent roomChatIntent = new Intent(this.activity, RoomChatActivity.class);
        // The room info goes in the "roominfovo" extra so the chat screen receives the checked
        // room.
        roomChatIntent.putExtra("roominfovo", this.activity.roomInfo);
        this.activity.startActivity(roomChatIntent);
        this.activity.overridePendingTransition(R.anim.act_open_enter, R.anim.act_open_exit);
        this.activity.finish();
        return;
      }
      ToastUtil.showToast(this.activity, R.string.room_info_check_error);
      return;
    // These codes show the server message, clear the stored room info and close the screen.
    case 20501:
    case 20502:
    case 20503:
    case 20505:
      text = (String) msg.obj;
      ToastUtil.showMessage(this.activity, text);
      RoomPrefs.clearRoomInfo(this.activity);
      this.activity.finish();
      return;
    // Code 20508 only shows the message and closes the dialog, leaving the screen open.
    case 20508:
      text = (String) msg.obj;
      ToastUtil.showMessage(this.activity, text);
      if (this.activity.progressDialog != null) {
        this.activity.progressDialog.dismiss();
        this.activity.progressDialog = null;
        return;
      }
      return;
    default:
      return;
  }
}
}
