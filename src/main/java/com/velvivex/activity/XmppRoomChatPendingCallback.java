/*
 * Each onFinish shows at most one waiting room notice from activity.cache and then removes it.
 * Repeated finish callbacks therefore drain the map one entry per call, in the map's iteration
 * order.
 */
package com.velvivex.activity;

import java.util.Map;

import com.velvivex.util.Logger;
import com.velvivex.util.OnFinishCallback;

class XmppRoomChatPendingCallback implements OnFinishCallback
{
    final XmppRoomChatActivity activity;

    XmppRoomChatPendingCallback(XmppRoomChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFinish()
    {
        if (!activity.cache.isEmpty())
        {
            Map.Entry<String, Boolean> entry = activity.cache.entrySet().iterator().next();
            String roomVo = entry.getKey();
            boolean isEnter = entry.getValue();
            activity.showRoomNotice(roomVo, isEnter);
            activity.cache.remove(roomVo);
            // Logs how many entries remain in the map after this one was removed.
            Logger.info("XmppRoomChatActivity", "map 里面还有" + activity.cache.size() + "个数据");
        }
    }
}
