/*
 * Long-pressing the attached view opens a confirm dialog for clearing the room's chat. The confirm
 * and cancel listeners receive this instance and reach the activity through its activity field.
 */
package com.velvivex.activity;

import android.app.AlertDialog;
import android.view.View;

import com.velvivex.R;

class XmppRoomChatClearLongClickListener implements View.OnLongClickListener
{
    final XmppRoomChatActivity activity;

    XmppRoomChatClearLongClickListener(XmppRoomChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View arg0)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(R.string.delete);
        builder.setMessage(R.string.chat_clear);

        builder.setPositiveButton(R.string.certain, new XmppRoomChatClearConfirmListener(this));
        builder.setNegativeButton(R.string.cancel, new XmppRoomChatClearCancelListener(this));
        builder.create();
        builder.show();
        // Returning false reports the long press as not consumed, so the view can still treat the
        // release as a normal click.
        return false;
    }
}
