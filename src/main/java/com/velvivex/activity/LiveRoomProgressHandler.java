/*
 * Drives the live room login flow from message codes: 10001 shows a non-cancelable login progress
 * dialog, 10002 starts RoomService with the xmpp_login action, 10003 closes the dialog and opens
 * XRoomLiveActivity, and 10004 closes the dialog and shows a login error toast.
 */
package com.velvivex.activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.velvivex.R;
import com.velvivex.model.BookSearchResult;
import com.velvivex.service.RoomService;
import com.velvivex.view.ToastUtil;

class LiveRoomProgressHandler extends Handler {
	final LiveRoomListActivity activity;

	LiveRoomProgressHandler(LiveRoomListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10001:
			// Always creates a new dialog, replacing whatever the field held.
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog
					.setMessage(activity.getString(R.string.xroom_login));
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.show();
			break;
		case 10002:
			Intent roomService = new Intent(activity, RoomService.class);
			roomService.setAction("xmpp_login");
			roomService.setComponent(new ComponentName(activity,
					RoomService.class));
			activity.startService(roomService);
			break;
		case 10003:
			if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
				activity.progressDialog = null;
			}
			Intent xroom = new Intent(activity, XRoomLiveActivity.class);
			// msg.obj must be the BookSearchResult to open; it is passed as the roomlivevo extra,
			// and any other type fails the cast.
			xroom.putExtra("roomlivevo", (BookSearchResult) msg.obj);
			activity.startActivity(xroom);
			break;
		case 10004:
			if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
			}
			ToastUtil.showToast(activity, R.string.xroom_login_error);
			break;
		default:
			break;
		}
	}
}
