/*
 * Updates the live room screen from room broadcasts: private and public chat, member join and
 * leave, kicks and mutes. Private items with count 9 or 10 are mute and kick notices, and other
 * private items join the personal list. Public items have their count remapped and join the public
 * list. Each kick and mute path saves a timestamped record for the current user and room name,
 * with a number parsed from title2 or the fixed 120.
 */
package com.velvivex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velvivex.R;
import com.velvivex.model.Song;
import com.velvivex.service.RoomService;
import com.velvivex.util.AppConfig;
import com.velvivex.util.RoomPrefs;
import com.velvivex.view.ToastUtil;

/**
 * 公屏提示处理
 */
class LiveMessageReceiver extends BroadcastReceiver {
    /**
     * onReceive writes this activity's fields directly, including muted, the lists, tab text and
     * icons.
     */
    final XRoomLiveActivity activity;

    LiveMessageReceiver(XRoomLiveActivity act) {
        this.activity = act;
    }

    /**
     * Synchronized on this receiver, so two calls on the same instance never interleave their
     * updates.
     */
    @Override
    public synchronized void onReceive(Context context, Intent intent) {
        if ("com.velvivex.service.RoomService.xmppmsgin_chat".equals(intent.getAction())) {
            // 私聊消息
            Song item = (Song) intent.getExtras().getSerializable("com.velvivex.service.RoomService.xmppmsgin_chat");
            // 处理禁言和踢出的逻辑类型
            if (item.getCount() == 9) {
                // The user is muted before the record is saved, so a bad title2 still leaves them
                // muted.
                activity.muted = true;
                ToastUtil.showMessage(activity, "你被禁言了");
                // If title2 is not numeric, parseInt throws, the exception is caught and only the
                // record is skipped.
                try {
                    RoomPrefs.saveKickRecordReversed(activity, AppConfig.currentUserId,
                            activity.roomVo.getRoomName(),
                            System.currentTimeMillis(),
                            Integer.parseInt(item.getTitle2()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (item.getCount() == 10) {
                try {
                    RoomPrefs.saveKickRecord(activity, AppConfig.currentUserId,
                            activity.roomVo.getRoomName(),
                            System.currentTimeMillis(),
                            Integer.parseInt(item.getTitle2()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The kick notice is shown whether or not the record was saved.
                activity.showKickedNotice("", item.getContent());
            } else {
                // The unread icon is shown only when another tab is open.
                if (!LiveMode.live_personal.equals(activity.currentTab)) {
                    activity.personalUnreadIcon.setVisibility(View.VISIBLE);
                }
                // 私聊行: LiveChatAdapter按count 1显示, 从lyric读发送者的名字
                item.setCount(1);
                // Any lyric already on the item is overwritten by the sender's nickname.
                item.setLyric(item.getNickName());
                activity.addMessage(item, activity.personalMessages);
            }
        } else if ("com.velvivex.service.RoomService.xmppmsgin".equals(intent.getAction())) {
            // 公屏消息
            Song item = (Song) intent.getExtras().getSerializable("com.velvivex.service.RoomService.xmppmsgin");
            // Count 6 becomes 2 and 0 becomes 1; any other count, such as 3, passes through
            // unchanged.
            if (item.getCount() == 6) {
                item.setCount(2);
            } else if (item.getCount() == 0) {
                // 聊天行: DeviceUtil.parseChatMessage不设count, LiveChatAdapter按count 1显示
                item.setCount(1);
            }
            activity.addMessage(item, activity.publicMessages);
        } else if ("com.velvivex.service.RoomService.xmppenterexit".equals(intent.getAction())) {
            // 用户出入通知
            activity.audienceTabText.setText(activity.getString(R.string.xroom_live_chat_audience,
                    RoomService.roomMemberList.size() + ""));
            // The audience count text is always refreshed, but message 10004 is sent only when the
            // audience tab is showing.
            if (LiveMode.live_audience.equals(activity.currentTab)){
                activity.uiHandler.sendEmptyMessage(10004);
            }
        } else if ("com.velvivex.xmpp.kicked".equals(intent.getAction())) {
            try {
                // This intent carries no Song item, so the fixed 120 is used.
                RoomPrefs.saveKickRecord(activity, AppConfig.currentUserId,
                        activity.roomVo.getRoomName(),
                        System.currentTimeMillis(),
                        120);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The record save is attempted before the kick is handled.
            activity.handleKickIntent(intent);
        } else if ("com.velvivex.xmpp.voice".equals(intent.getAction())) {
            // getBoolean returns false when the extra is absent, which unmutes the user.
            activity.muted = intent.getExtras().getBoolean("com.velvivex.xmpp.voice");
            if (activity.muted) {
                ToastUtil.showMessage(activity, "你被禁言了");
                try {
                    // A record is written only on mute; unmuting writes nothing.
                    RoomPrefs.saveKickRecordReversed(activity, AppConfig.currentUserId,
                            activity.roomVo.getRoomName(),
                            System.currentTimeMillis(),
                            120);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
