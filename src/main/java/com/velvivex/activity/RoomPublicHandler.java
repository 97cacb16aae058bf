/*
 * Main-thread dispatcher for RoomPublicActivity, fed by the load, enter and delete tasks. 1003 and
 * 1004 open and close the shared progressDialog, 1000 and 1005 refresh the list and end
 * pull-to-refresh, and 1009 and 1010 toggle the progress bar. 1001 opens a room, 1006 and 1007
 * follow a room exit, and 20501, 20502, 20503 and 20505 report server errors.
 */
package com.velvivex.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velvivex.R;
import com.velvivex.model.BookRecord;
import com.velvivex.model.BookSummary;
import com.velvivex.util.RoomPrefs;
import com.velvivex.view.ToastUtil;

class RoomPublicHandler extends Handler {
    final RoomPublicActivity activity;

    RoomPublicHandler(RoomPublicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                activity.roomAdapter.setRooms(activity.rooms);
                activity.roomAdapter.notifyDataSetChanged();
                break;

            case 1001:
                // The record is saved through RoomPrefs before RoomInfoActivity starts, and the
                // same object goes in as the "roominfovo" extra.
                BookRecord roomInfoVo = (BookRecord) msg.obj;
                // save
                RoomPrefs.saveRoomDetail(activity, roomInfoVo);
                // create intent
                Intent intent = new Intent(activity, RoomInfoActivity.class);
                intent.putExtra("roominfovo", roomInfoVo);
                activity.startActivity(intent);
                break;

            case 1003:
                // 显示等待框
                if (activity.progressDialog == null) {
                    activity.progressDialog = new ProgressDialog(activity);
                    // arg1 optionally carries a string resource id. A value of 0, as every
                    // sendEmptyMessage gives, picks the default entering text.
                    if (msg.arg1 == 0) {
                        activity.progressDialog.setMessage(activity.getString(R.string.room_info_enter));
                    } else {
                        activity.progressDialog.setMessage(activity.getString(msg.arg1));
                    }
                    activity.progressDialog.show();
                }
                break;

            case 1004:
                // 关闭等待框
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                    activity.progressDialog = null;
                }
                // A positive arg1 is a string resource shown as a toast after the dialog closes.
                // Empty messages carry 0 and show nothing.
                if (msg.arg1 > 0) {
                    ToastUtil.showToast(activity, msg.arg1);
                }
                break;

            case 1005:
                activity.roomListView.onRefreshComplete();
                break;

            case 20501:
            case 20502:
            case 20503:
            case 20505:
                String errorMsg = (String) msg.obj;
                ToastUtil.showMessage(activity, errorMsg);
                // These error codes also drop the saved room info.
                RoomPrefs.clearRoomInfo(activity);
                break;

            case 1009:
                activity.progressBar.setVisibility(View.VISIBLE);
                break;

            case 1010:
                activity.progressBar.setVisibility(View.GONE);
                break;

            case 1006:
                ToastUtil.showToast(activity, R.string.room_info_more_exited);
                // After an exit, the saved room info is cleared and the BookSummary in msg.obj is
                // entered on a new thread. That thread sends its own 1003 and 1004 pair.
                RoomPrefs.clearRoomInfo(activity);
                BookSummary bookSummary = (BookSummary)msg.obj;
                // enter room
                new Thread(new RoomPublicEnterTask(activity, bookSummary)).start();
                break;

            case 1007:
                ToastUtil.showToast(activity, R.string.room_info_more_exit_error);
                break;

            default:
                break;
        }
    }
}
