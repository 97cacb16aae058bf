/*
 * Applies messages from the room list screen's threads and listeners to XRoomListFixedActivity on
 * the UI thread: refreshing the room list, the progress bar and join dialog, room exit results,
 * opening RoomInfoActivity, and load failures. The login flow is 10001 (show the dialog), then
 * 10002 (start RoomService with the action "xmpp_login"), then 10003 on success, which broadcasts
 * the entry success that RoomEnterReceiver handles, or 10004 on failure. Codes 20501, 20502, 20503
 * and 20505 show a server message and clear the stored room info.
 */
package com.velvivex.activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velvivex.R;
import com.velvivex.model.BookRecord;
import com.velvivex.service.RoomService;
import com.velvivex.util.RoomPrefs;
import com.velvivex.view.ToastUtil;

class RoomListHandler extends Handler {
    final XRoomListFixedActivity activity;

    RoomListHandler(XRoomListFixedActivity act) {
        this.activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

        case 1000:
            activity.roomAdapter.setItems(activity.rooms);
            break;
        case 1001:
            activity.progressBar.setVisibility(View.VISIBLE);
            break;
        case 1002:
            activity.progressBar.setVisibility(View.GONE);
            break;
        case 1004:
            // An older join dialog is cancelled first, so only one is shown at a time.
            if (activity.joinDialog != null) {
                activity.joinDialog.cancel();
                activity.joinDialog = null;
            }
            activity.joinDialog = new ProgressDialog(activity);
            // arg1 is an optional string resource id; 0 falls back to the default enter text.
            if (msg.arg1 == 0)
                activity.joinDialog.setMessage(activity.getString(R.string.room_info_enter));
            else
                activity.joinDialog.setMessage(activity.getString(msg.arg1));
            activity.joinDialog.show();
            break;
        case 1005:
            if (activity.joinDialog != null) {
                activity.joinDialog.dismiss();
                activity.joinDialog = null;
            }
            // A positive arg1 is a string resource shown as a toast; 0 closes the dialog without a
            // message.
            if (msg.arg1 > 0) {
                ToastUtil.showToast(activity, msg.arg1);
            }
            break;
        case 1006:
            ToastUtil.showToast(activity, R.string.room_info_more_exited);

            RoomPrefs.clearRoomInfo(activity);
            break;
        case 1007:
            ToastUtil.showToast(activity, R.string.room_info_more_exit_error);
            break;
        case 1008:
            // msg.obj must be a BookRecord; it is saved, passed to RoomInfoActivity as
            // "roominfovo", and this list screen then closes.
            BookRecord vo = (BookRecord) msg.obj;
            RoomPrefs.saveRoomDetail(activity, vo);
            Intent i = new Intent(activity, RoomInfoActivity.class);
            i.putExtra("roominfovo", vo);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.act_open_enter, R.anim.act_open_exit);
            activity.finish();
            break;

        case 4000:
            ToastUtil.showMessage(activity, "数据加载失败");
            activity.confirmButton.setVisibility(View.VISIBLE);
            // After a failed load the confirm button is reused as a refresh button.
            activity.confirmButton.setText("刷新");
            break;

        case 10001:
            // 登录Xmpp聊天服务器
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage(activity.getString(R.string.xroom_login));
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.show();
            break;

        case 10002:
            Intent service = new Intent(activity, RoomService.class);
            service.setAction("xmpp_login");
            // The explicit component makes the intent go to RoomService.
            service.setComponent(new ComponentName(activity, RoomService.class));
            activity.startService(service);
            break;

        case 10003:
            if (activity.progressDialog != null) {
                activity.progressDialog.cancel();
                // Set to null so that a later 10004 finds no dialog to cancel.
                activity.progressDialog = null;
            }
            Intent enterSuccess = new Intent("com.velvivex.activity.fragment.roomnewfragment.success");
            // The room travels as "xroomvo", but RoomEnterReceiver reads the room from the
            // activity's selectedRoom field instead.
            enterSuccess.putExtra("xroomvo", activity.selectedRoom);
            activity.sendBroadcast(enterSuccess);
            break;
        case 10004:
            if (activity.progressDialog != null) {
                activity.progressDialog.cancel();
            }
            ToastUtil.showToast(activity, R.string.xroom_login_error);
            break;

        case 20501:
        case 20502:
        case 20503:
        case 20505:
            // msg.obj must be a String holding the message to show.
            String errorMessage = (String) msg.obj;
            ToastUtil.showMessage(activity, errorMessage);
            RoomPrefs.clearRoomInfo(activity);
            break;
        }
    }
}
