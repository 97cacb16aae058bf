/*
 * Any touch on the attached view hides the soft keyboard and collapses the more and face panels.
 * Returning false leaves the touch unconsumed, so the view still handles it normally.
 */
package com.velvivex.activity;

import android.view.MotionEvent;
import android.view.View;

import com.velvivex.util.DeviceUtil;

class XmppRoomChatHideKeyboardListener implements View.OnTouchListener
{
    final XmppRoomChatActivity activity;

    XmppRoomChatHideKeyboardListener(XmppRoomChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        DeviceUtil.hideKeyboard(activity);
        activity.moreLinear.setVisibility(View.GONE);
        activity.faceLinear.setVisibility(View.GONE);
        return false;
    }
}
