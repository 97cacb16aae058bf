/*
 * Listens for the success broadcast that RoomListHandler sends after the XMPP login and decides
 * whether the chosen room can be entered at once. enterChatRoom runs directly in two cases: the
 * joined chat room is the selected one, or no room is joined and no room detail is stored.
 * Otherwise an alert asks the user first, and its confirm listener either leaves the joined chat
 * room or exits the stored room through RoomExitTask.
 */
package com.velvivex.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvivex.R;
import com.velvivex.util.RoomPrefs;
import com.velvivex.xmpp.MucRoomManager;

/**
 * 
 * 处理进入房间的动作，判断用户是否更换房间
 */
class RoomEnterReceiver extends BroadcastReceiver {
    final XRoomListFixedActivity activity;

    RoomEnterReceiver(XRoomListFixedActivity act) {
        this.activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.velvivex.activity.fragment.roomnewfragment.success".equals(intent.getAction())) {
            // A non-null chat means a chat room is already joined in this session.
            if (MucRoomManager.getInstance2().getChat() != null) {
                // 当前已经加入了一个房间
                String chatRoomJid = MucRoomManager.getInstance2().getChat().getRoom();
                // Room JIDs have the form name@service, and only the part before "@" is compared
                // with the selected room name: "room1@conference" gives "room1".
                String chatRoomId = chatRoomJid.split("@")[0];
                if (chatRoomId.equals(activity.selectedRoom.getRoomName())) {
                    activity.enterChatRoom(context);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(activity.getString(android.R.string.dialog_alert_title));
                    builder.setMessage(activity.getString(R.string.hp_room_entry_notif, RoomPrefs.loadRoomSummary(context)
                            .getName()));
                    builder.setNegativeButton(android.R.string.no, new RoomEnterCancelListener(this));
                    builder.setPositiveButton(android.R.string.ok, new RoomEnterConfirmListener(this));
                    builder.create();
                    builder.show();
                }
            } else {
                // With no chat joined, a stored room detail still leads to a prompt, and its
                // confirm button exits that stored room by its id.
                if (RoomPrefs.loadRoomDetail(context) != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(activity.getString(android.R.string.dialog_alert_title));
                    builder.setMessage(activity.getString(R.string.hp_room_entry_notif, RoomPrefs.loadRoomDetail(context)
                            .getRoomId() + ""));
                    builder.setNegativeButton(android.R.string.no, new RoomEnterDeclineListener(this));
                    builder.setPositiveButton(android.R.string.ok, new RoomExitConfirmListener(this, context));
                    builder.create();
                    builder.show();
                } else {
                    activity.enterChatRoom(context);
                }
            }
        }
    }
}
