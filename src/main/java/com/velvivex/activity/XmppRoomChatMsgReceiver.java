/*
 * Handles RoomService broadcasts for XmppRoomChatActivity. The message-in action carries a
 * serialized Song, which is appended to activity.messages. The enter/exit action carries a room
 * string and an enter flag. The notice is shown at once when DeviceUtil.appVisible is true;
 * otherwise it waits in activity.cache until XmppRoomChatPendingCallback shows it.
 */
package com.velvivex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvivex.model.Song;
import com.velvivex.util.DeviceUtil;

class XmppRoomChatMsgReceiver extends BroadcastReceiver
{
    final XmppRoomChatActivity activity;

    XmppRoomChatMsgReceiver(XmppRoomChatActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public synchronized void onReceive(Context arg0, Intent arg1)
    {
        if ("com.velvivex.service.RoomService.xmppmsgin".equals(arg1.getAction()))
        {
            Song song = (Song) arg1.getExtras().getSerializable("com.velvivex.service.RoomService.xmppmsgin");
            activity.addMessageTo(song, activity.messages);
        }
        else if ("com.velvivex.service.RoomService.xmppenterexit".equals(arg1.getAction()))
        {
            String roomVo = arg1.getExtras().getString("xroomvo");
            boolean isEnter = arg1.getExtras().getBoolean("xroomtype");
            if (DeviceUtil.appVisible)
            {
                activity.showRoomNotice(roomVo, isEnter);
            }
            else
            {
                // The cache is a map keyed by the room string, so a second event for the same
                // string before display replaces the earlier flag.
                activity.cache.put(roomVo, isEnter);
            }
        }
    }
}
