/*
 * Main-thread handler for RoomScheduleCreateTask messages. 1002 and 1003 open and close a
 * non-cancellable wait dialog kept in the shared progressDialog field, 1001 shows the creation
 * error, and 1000 saves the new room and opens it. Code 4 only logs msg.obj as a time string.
 */
package com.velvivex.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.velvivex.R;
import com.velvivex.model.BookRecord;
import com.velvivex.util.Logger;
import com.velvivex.util.RoomPrefs;
import com.velvivex.view.ToastUtil;

class RoomScheduleHandler extends Handler {
    final RoomScheduleActivity activity;

    RoomScheduleHandler(RoomScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    	switch (msg.what) {
		case 4:
			Logger.info("RoomSchedule", "time = " + (String) msg.obj);
			break;

		case 1001:
			ToastUtil.showToast(activity, R.string.room_schedule_create_error);
			break;

		case 1002:
			// 显示等待框
			if (activity.progressDialog == null) {
				// The dialog is created only when the field is null, so repeated 1002 messages do
				// not stack dialogs.
				activity.progressDialog = new ProgressDialog(activity);
				activity.progressDialog.setMessage(activity
						.getString(R.string.room_info_create));
				activity.progressDialog.setCancelable(false);
				activity.progressDialog.show();
			}
			break;

		case 1003:
			// 关闭等待框
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			break;

		case 1000:
			BookRecord obj = (BookRecord) msg.obj;
			// save
			RoomPrefs.saveRoomDetail(activity, obj);
			// The record is saved through RoomPrefs and sent as the "roominfovo" extra. This
			// screen then finishes, and the success toast follows.
			Intent intent = new Intent(activity, RoomInfoActivity.class);
			intent.putExtra("roominfovo", obj);
			activity.startActivity(intent);
			activity.finish();
			ToastUtil.showToast(activity,R.string.room_schedule_create_success);
			break;

		default:
			break;
		}
    }
}
