/*
 * Handles main-thread messages for the room member screen. 10002 and 10003 open and close a
 * non-cancellable wait dialog, 10000 and 10001 report whether leaving the room worked, and 10004
 * pushes activity.members into the grid adapter and resizes the grid. The progressDialog field is
 * shared with the activity, and null means no dialog is showing.
 */
package com.velvivex.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.velvivex.R;
import com.velvivex.util.DeviceUtil;
import com.velvivex.view.ToastUtil;

class RoomInfoMoreMemberHandler extends Handler {
    final RoomInfoMoreMemberActivity activity;

    RoomInfoMoreMemberHandler(RoomInfoMoreMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 10002:
                // 显示等待框
                if (activity.progressDialog == null) {
                    // The dialog is created only when the field is null, so a repeated 10002 never
                    // stacks a second dialog.
                    activity.progressDialog = new ProgressDialog(activity);
                    activity.progressDialog.setMessage(activity.getString(R.string.room_info_more_exiting));
                    activity.progressDialog.setCancelable(false);
                    activity.progressDialog.show();
                }
                break;

            case 10003:
                // 关闭等待框
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                    // Resetting the field to null lets the next 10002 create a fresh dialog.
                    activity.progressDialog = null;
                }
                break;

            case 10000:
                ToastUtil.showToast(activity, R.string.room_info_more_exited);
                DeviceUtil.onRoomExited(activity);
                break;

            case 10001:
                ToastUtil.showToast(activity, R.string.room_info_more_exit_error);
                break;

            case 10004:
                // setMembers runs before the null check, so the adapter receives the list even
                // when it is null.
                activity.memberAdapter.setMembers(activity.members);
                activity.memberAdapter.notifyDataSetChanged();
                if (activity.members!=null && !activity.members.isEmpty()) {
                    // 按成员数量调整网格高度
                    if ((activity.members.size() - 3) > 0
                            && (activity.members.size() - 3) < 5) {
                        // 4 to 7 members get two rows plus 30 dp, 8 or more get three rows plus 45
                        // dp, and 3 or fewer keep the current height. Width -1 is MATCH_PARENT.
                        // Example at density 2 with item size 100 px: 5 members give 2*100 + 2*30
                        // = 260 px, and 10 members give 3*100 + 2*45 = 390 px.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, (int) (activity.memberAdapter.getItemSize() * 2.0F + activity
                                .getResources().getDisplayMetrics().density * 30.0F));
                        activity.memberGrid.setLayoutParams(params);
                    } else if ((activity.members.size() - 3) > 0
                            && (activity.members.size() - 3) > 4) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, (int) (activity.memberAdapter.getItemSize() * 3.0F + activity
                                .getResources().getDisplayMetrics().density * 45.0F));
                        activity.memberGrid.setLayoutParams(params);
                    }
                }
                break;

            default:
                break;
        }
    }
}
