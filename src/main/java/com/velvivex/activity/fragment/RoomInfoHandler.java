/*
 * Main-thread handler that turns the background tasks' messages into UI changes on the room home
 * fragment. 1003 and 1004 open and close one shared progress dialog, 1001 saves a room record and
 * opens the room screen, 1006 and 1007 report an exit, 1000 and 1005 refresh the room list, and
 * 1008 seeds the scrolling room text from joinedRooms.
 */
package com.velvivex.activity.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.velvivex.R;
import com.velvivex.activity.RoomInfoActivity;
import com.velvivex.model.BookRecord;
import com.velvivex.model.BookSummary;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.ImageViewUtils;
import com.velvivex.util.RoomPrefs;
import com.velvivex.view.ToastUtil;

import java.util.Iterator;

class RoomInfoHandler extends Handler {
	final RoomHomeFragment fragment;

	RoomInfoHandler(RoomHomeFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1000:
			fragment.roomAdapter.setRooms(fragment.roomList);
			fragment.roomAdapter.notifyDataSetChanged();
			break;
		case 1005:
			fragment.roomListView.onRefreshComplete();
			break;
		// These codes come from EnterRoomTask, which copies the server's error code into what and
		// its text into obj.
		case 20501:
		case 20502:
		case 20503:
		case 20505:// 服务器返回的错误信息
			String msg = (String) message.obj;
			ToastUtil.showMessage(fragment.getActivity(), msg);
			RoomPrefs.clearRoomInfo(fragment.getActivity());
			break;
		case 1003:// 显示加载对话框
			// Only one dialog exists at a time, so a 1003 while one is showing keeps the first
			// message; arg1 0 means the default entering text, otherwise arg1 is a string resource
			// id.
			if (fragment.progressDialog == null) {
				fragment.progressDialog = new ProgressDialog(fragment.getActivity());
				if(message.arg1==0){
					fragment.progressDialog.setMessage(fragment.getString(R.string.room_info_enter));
				}else{
					fragment.progressDialog.setMessage(fragment.getString(message.arg1));
				}
				fragment.progressDialog.show();
			}
			break;
		case 1004:// 关闭加载对话框
			if (fragment.progressDialog != null) {
				fragment.progressDialog.dismiss();
				fragment.progressDialog = null;
			}
			// arg1 is a string resource id for a toast; 0 closes the dialog silently.
			if (message.arg1 > 0) {
				ToastUtil.showToast(fragment.getActivity(), message.arg1);
			}
			break;
		case 1006:
			ToastUtil.showToast(fragment.getActivity(),R.string.room_info_more_exited);
			RoomPrefs.clearRoomInfo(fragment.getActivity());
			BookSummary roomVo=(BookSummary)message.obj;
			// After a successful exit from ExitRoomTask, stored room info is cleared and the same
			// room is entered again on a new thread.
			new Thread(new EnterRoomTask(fragment,roomVo)).start();
			break;
		case 1007:
			ToastUtil.showToast(fragment.getActivity(),R.string.room_info_more_exit_error);
			break;
		case 1009:
			if(message.obj!=null){
				ImageViewUtils.setBackgroundWithPlaceholder(fragment.getActivity(), fragment.liveView, (String)message.obj, R.drawable.room_live);
			}
			break;
		case 1001:// 进入的房间信息
			BookRecord record = (BookRecord) message.obj;
			// The record is saved before the activity starts and is also passed in the intent
			// under "roominfovo".
			RoomPrefs.saveRoomDetail(fragment.getActivity(), record);
			Intent intent = new Intent(fragment.getActivity(), RoomInfoActivity.class);
			intent.putExtra("roominfovo", record);
			fragment.startActivity(intent);
			break;
		case 1008:
			// Offline, the whole case is skipped and joinedRooms stays as it was.
			if (DeviceUtil.networkAvailable) {// 网络可以访问时执行下面操作
				Iterator<String> iterator = RoomHomeFragment.joinedRooms.iterator();
				String url1 = "", url2 = "";
				// The first entry fills the text view only when it is empty; otherwise the first
				// entry goes to the scroller. E.g. empty text and joined {a, b, c}: a is shown, b
				// scrolls, joined ends as {c} and visited gains a and b.
				if (TextUtils.isEmpty(fragment.dynamicContent.getText().toString()) && iterator.hasNext()) {
					url1 = iterator.next();
					fragment.dynamicContent.setText(url1);
				}
				if (iterator.hasNext()) {
					url2 = iterator.next();
					fragment.startDynamicText(url2);
				}
				// Removal waits until the iterator is done, since removing from the set
				// mid-iteration invalidates the iterator; removing "" for an unused slot changes
				// nothing.
				RoomHomeFragment.joinedRooms.remove(url1);
				RoomHomeFragment.joinedRooms.remove(url2);
				if (!TextUtils.isEmpty(url1)) {
					RoomHomeFragment.visitedRooms.add(url1);
				}
				if (!TextUtils.isEmpty(url2)) {
					RoomHomeFragment.visitedRooms.add(url2);
				}
			}
			break;
		}
	}
		
}
