/*
 * Carries out UI updates that background loaders, send threads and SDK callbacks request by
 * message code, on the thread of the handler's Looper. Loaders use 1003 and 1004 to show and hide
 * progress, and 1000 to publish the list and clear loading. Senders use 1001 and 1002 for result
 * toasts, 1006 to start a Renren feed publish and 1007 or 1008 for its outcome. 1005 reruns
 * init().
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;

import com.velvivex.R;
import com.velvivex.view.ToastUtil;

class InviteFriendSelectedHandler extends Handler {

	final InviteFriendSelectedActivity activity;

	InviteFriendSelectedHandler(InviteFriendSelectedActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			activity.friendAdapter.setItems(activity.friends);
			activity.loading = false;
			break;
		// Success clears the whole selection and rebuilds the strip with only the dotted
		// placeholder image. Its 6dp side margins are turned into pixels by screen density; for
		// example, density 2.0 gives 12px.
		case 1001:
			ToastUtil.showMessage(activity, activity.getString(R.string.chat_send_msg_success));
			activity.selectedFriends.clear();
			activity.friendsLayout.removeAllViews();
			ImageView iv = new ImageView(activity);
			LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imageParams.leftMargin = (int) (6 * activity.getResources().getDisplayMetrics().density);
			imageParams.rightMargin = (int) (6 * activity.getResources().getDisplayMetrics().density);
			iv.setLayoutParams(imageParams);
			iv.setBackgroundResource(R.drawable.invite_friend_dotted);
			activity.friendsLayout.addView(iv);
			activity.friendAdapter.notifyDataSetChanged();
			break;
		case 1002:
			ToastUtil.showMessage(activity, activity.getString(R.string.chat_send_msg_error));
			break;
		case 1003:
			activity.sureButton.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.VISIBLE);
			break;
		// Sets the confirm button INVISIBLE rather than VISIBLE, so after any load or send it
		// keeps its space but stays hidden.
		case 1004:
			activity.sureButton.setVisibility(View.INVISIBLE);
			activity.progressBar.setVisibility(View.GONE);
			break;
		case 1005:
			activity.init();
			break;
		case 1006:
			// renrenTitle and renrenContent were filled by the send thread just before it posted
			// 1006.
			activity.publishFeed(activity.renrenTitle, activity.renrenContent);
			break;
		case 1007:
			ToastUtil.showMessage(activity, "新鲜事发布成功");
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			break;
		case 1008:
			ToastUtil.showMessage(activity, "新鲜事发布失败");
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			break;

		default:
			break;
		}
	}

}
