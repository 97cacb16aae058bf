/*
 * Each timer tick adds one to activity.recordDuration, the count the voice send thread writes
 * before "||".
 */
package com.velvivex.activity;

import java.util.TimerTask;

class XmppRoomChatTimerTask extends TimerTask
{
    final XmppRoomChatActivity activity;

    XmppRoomChatTimerTask(XmppRoomChatActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.recordDuration++;
    }
}
