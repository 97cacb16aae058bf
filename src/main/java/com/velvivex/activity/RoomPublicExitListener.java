/*
 * Closes the dialog, then asks MucRoomManager to leave the current room for this activity. Every
 * exception is printed and swallowed, and no message is shown to the user.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

import com.velvivex.xmpp.MucRoomManager;

import org.jivesoftware.smack.XMPPException;

class RoomPublicExitListener implements DialogInterface.OnClickListener {
    final RoomPublicActivity activity;

    RoomPublicExitListener(RoomPublicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            MucRoomManager.getInstance2().leaveRoom(activity);
        } catch (XMPPException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
