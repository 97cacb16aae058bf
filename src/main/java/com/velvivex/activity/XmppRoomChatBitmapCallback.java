/*
 * Image callback for XmppRoomChatActivity. The two-argument form does nothing. The three-argument
 * form ignores the bitmap and flag and uses the file at drawablePath as the chat list's
 * background.
 */
package com.velvivex.activity;

import android.graphics.Bitmap;

import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageViewUtils;

class XmppRoomChatBitmapCallback implements ImageCallback
{
    final XmppRoomChatActivity activity;

    XmppRoomChatBitmapCallback(XmppRoomChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String drawablePath)
    {
    }
    @Override
    public void onImageLoaded(Bitmap bitmap, String drawablePath, boolean flag) {
    	try {
            ImageViewUtils.setBackgroundFromFile(activity, activity.chatList, drawablePath);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            System.gc();
            e.printStackTrace();
        }
		
	}
}
