/*
 * Performs chat screen UI work by message code. 1000 rebinds the messages and scrolls to the last
 * one, and 1001 sets the chat background from an image name. 1002 shows a leave message and 1003
 * hides it two seconds later. 6000 offers to resend a pending song, and 9000 pre-fills a reply in
 * the input field.
 */
package com.velvivex.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velvivex.R;
import com.velvivex.model.Song;
import com.velvivex.util.ImageUtils;
import com.velvivex.view.PopupDialog;
import com.velvivex.view.DialogType;

class RoomChatHandler extends Handler {

	RoomChatHandler(RoomChatActivity activity) {
		super();
		this.activity = activity;
	}

	final RoomChatActivity activity;

	@Override
	public void handleMessage(Message msg) {
		Bitmap bitmap;
		String imageUrl;
		switch (msg.what) {
		case 1000:
			activity.chatAdapter.setItems(activity.chatMessages);
			activity.chatList.setSelection(activity.chatMessages.size() - 1);
			break;
		case 1001:
			imageUrl = (String) msg.obj;
			String file = ImageUtils.getImageDirectory().concat(imageUrl);
			// A cached bitmap is applied with a null file. Otherwise the loader may return a
			// bitmap at once or deliver it later through RoomChatImageCallback, which passes the
			// file.
			bitmap = activity.imageCache.get2(file);
			if (bitmap != null) {
				activity.setChatBackground(bitmap, null);
			} else {
				bitmap = ImageUtils.loadBitmapWithCallback(file, imageUrl,
						new RoomChatImageCallback(this));
				if (bitmap != null) {
					activity.setChatBackground(bitmap, file);
				}
			}
			break;
		case 1002:
			activity.showLeaveMessage((String) msg.obj);
			// The shown message is dropped from the head of leaveMessages, and code 1003 is
			// scheduled 2000 ms later to hide it.
			activity.leaveMessages.remove(0);
			activity.chatHandler.sendEmptyMessageDelayed(1003, 2000);
			break;
		case 1003:
			activity.leaveMsgText.setVisibility(View.GONE);
			break;
		case 6000:
			final Song pendingSong = (Song) msg.obj;
			PopupDialog.showRepeatChat(activity, DialogType.msgRepeat,
					new PendingSendListener(this, pendingSong));
			break;
		case 9000:
			activity.inputEdit.setText(activity.getString(
					R.string.chat_send_reply, (String) msg.obj));
			activity.inputEdit.setSelection(activity.inputEdit.getText()
					.toString().length());
			// The input row is shown only if it was hidden, and PressToTalk is hidden in its
			// place.
			if (activity.chatLayout.getVisibility() == View.GONE) {
				activity.chatLayout.setVisibility(View.VISIBLE);
				activity.inputEdit.setFocusable(true);
				activity.PressToTalk
						.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
}
