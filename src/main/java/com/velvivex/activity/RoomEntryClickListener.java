/*
 * Handles a tap on a room offered by RoomWaveActivity. If a chat room is already joined, or room
 * details are still saved in preferences, it first asks with a dialog and hands the answer to one
 * of four dialog listeners, and in those cases the tapped room is not opened. Only when neither
 * holds does it save the tapped room's details, open RoomInfoActivity with them and finish the
 * wave screen.
 */
package com.velvivex.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.velvivex.R;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.RoomPrefs;
import com.velvivex.model.BookSummary;
import com.velvivex.xmpp.MucRoomManager;

class RoomEntryClickListener implements View.OnClickListener {
	final RoomWaveActivity activity;
	private final BookSummary roomInfo;

	RoomEntryClickListener(RoomWaveActivity actv, BookSummary roomInfo) {
		activity = actv;
		this.roomInfo = roomInfo;
	}

	@Override
	public void onClick(View v) {
		// A live chat takes priority over saved details; this prompt names the room from the saved
		// summary, and its OK button leaves the chat.
		if (MucRoomManager.getInstance().getChat() != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(activity.getString(android.R.string.dialog_alert_title));
			builder.setMessage(activity.getString(R.string.hp_room_entry_notif, RoomPrefs.loadRoomSummary(activity).getRoomName()));
			builder.setNegativeButton(android.R.string.no, new RoomEntryCancelListener(this));
			builder.setPositiveButton(android.R.string.ok, new RoomEntryConfirmListener(this));
			builder.create();
			builder.show();
			
		} else if (RoomPrefs.loadRoomDetail(activity) != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(activity.getString(android.R.string.dialog_alert_title));
			builder.setMessage(activity.getString(R.string.hp_room_entry_notif, RoomPrefs.loadRoomDetail(activity).getRoomId()
					+ ""));
			builder.setNegativeButton(android.R.string.no, new RoomEntryHpCancelListener(this));
			builder.setPositiveButton(android.R.string.ok, new RoomEntryHpConfirmListener(this));
			builder.create();
			builder.show();
			
		} else {
			Intent intent = new Intent(activity, RoomInfoActivity.class);
			RoomPrefs.saveRoomDetail(activity, roomInfo.toBookRecord());
			intent.putExtra("roominfovo", roomInfo.toBookRecord());
			activity.startActivity(intent);
			DeviceUtil.applyActivityTransition(activity);
			// Finishing removes the wave screen from the back stack, so Back from the room screen
			// does not return here.
			activity.finish();
		}
	}
}
