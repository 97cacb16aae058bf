/*
 * Runs on the UI thread and reacts to the codes that RoomWaveActivity's workers and animations
 * post. Codes 1 to 4 form a chain: each hides one ring, animates the next and schedules the
 * following code 325 ms later. Code 4 resets the center view and schedules 5 half a second later,
 * which clears shakeDetected and fades in the click view. Codes 1004 to 1007 drive the progress
 * dialog and exit toasts for RoomExitTask, and 80000 to 80003 show the random room or a load
 * failure from RoomInfoLoader.
 */
package com.velvivex.activity;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.velvivex.R;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.RoomPrefs;
import com.velvivex.view.ToastUtil;
import com.velvivex.model.BookSummary;

class RoomWaveHandler extends Handler {
	final RoomWaveActivity activity;
	RoomWaveHandler(RoomWaveActivity rnd) {
		activity = rnd;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.ring1.setVisibility(View.GONE);
			activity.animateRing2To3();
			// Each step waits 325 ms, so code 5 arrives 3 × 325 + 500 = 1475 ms after code 1 is
			// handled.
			activity.handler.sendEmptyMessageDelayed(2, 325);
			break;
		case 2:
			activity.ring2.setVisibility(View.GONE);
			activity.animateRing3To4();
			activity.handler.sendEmptyMessageDelayed(3, 325);
			break;
		case 3:
			activity.ring3.setVisibility(View.GONE);
			activity.animateRing4To5();
			activity.handler.sendEmptyMessageDelayed(4, 325);
			break;
		case 4:
			activity.ring4.setVisibility(View.GONE);
			// setRotation exists only from API 11, so older devices stop the rotation by clearing
			// the view animation instead.
			if (Build.VERSION.SDK_INT > 10) {
				activity.centerView.setRotation(0);
			} else {
				activity.centerView.clearAnimation();
			}
			activity.handler.sendEmptyMessageDelayed(5, 500);
			break;
		case 5:
			activity.shakeDetected = false;
			activity.clickView.setVisibility(View.VISIBLE);
			activity.clickView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_alpha_click_0_1));
			break;
		case 1004:// 显示进度框
			// Any dialog still open is cancelled first, so only one progress dialog exists at a
			// time.
			if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
				activity.progressDialog = null;
			}
			activity.progressDialog = new ProgressDialog(activity);
			// arg1 holds a string resource id; 0 means no text was given, and the default
			// "entering room" text is used.
			if (msg.arg1 == 0) {
				activity.progressDialog.setMessage(activity.getString(R.string.room_info_enter));
			} else {
				activity.progressDialog.setMessage(activity.getString(msg.arg1));
			}
			activity.progressDialog.show();
			break;
		case 1005:// 关闭进度框
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			// A positive arg1 is a string resource for a toast. RoomExitTask sends 1005 as an
			// empty message, so arg1 is 0 and no toast appears.
			if (msg.arg1 > 0) {
				ToastUtil.showToast(activity, msg.arg1);
			}
			break;
		case 1006:// 退出房间成功
			ToastUtil.showToast(activity, R.string.room_info_more_exited);
			RoomPrefs.clearRoomInfo(activity);
			break;
		case 1007:// 退出房间失败
			ToastUtil.showToast(activity, R.string.room_info_more_exit_error);
			break;
		case 80000:// 随机房间成功
			// The item layout is inflated from the stub only on the first success; later results
			// reuse the view and show it again.
			if (activity.itemView == null) {
				activity.itemView = activity.itemStub.inflate();
			} else {
				activity.itemView.setVisibility(View.VISIBLE);
			}
			if (activity.searchView != null) {
				activity.searchView.setVisibility(View.GONE);
			}
			DeviceUtil.applyViewStyle(activity.itemView);
			
			// With a null room the item is shown but not bound.
			if (msg.obj != null) {
				activity.bindRoomItem(activity.itemView, (BookSummary) msg.obj);
			}
			break;
		case 80001:// 开始加载
			activity.progressBar.setVisibility(View.VISIBLE);
			break;
		case 80002:// 加载结束
			activity.busy = false;
			activity.progressBar.setVisibility(View.GONE);
			break;
		case 80003:// 随机房间失败
			activity.busy = false;
			activity.progressBar.setVisibility(View.GONE);
			// searchView must exist here, because this case uses it without the null check done in
			// case 80000.
			activity.searchView.setText("加载失败");
			break;
		}
	}
}
