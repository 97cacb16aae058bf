/*
 * Loads a badge bitmap off the UI thread and reports the result to BadgeActivity's handler. The
 * bitmap is stored in activity.badgeBitmap before a what=3 message is sent, and any exception
 * sends what=4 instead. The constructor does not start the thread, so the caller must call
 * start().
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.util.ImageUtils;

class BadgeLoadThread extends Thread
{
    final BadgeActivity activity;
    private String password;
    private String userName;
    
    public BadgeLoadThread(BadgeActivity activity, String userName, String password)
    {
        super();
        this.activity = activity;
        this.password = password;
        this.userName = userName;
    }

    @Override
    public void run()
    {
        super.run();
        try
        {
            activity.badgeBitmap = ImageUtils.loadOrDownload(userName, password);
            Message msg = Message.obtain();
            msg.what = 3;
            activity.handler.sendMessage(msg);
        }
        catch (Exception e)
        {
            Message msg = Message.obtain();
            msg.what = 4;
            activity.handler.sendMessage(msg);
        }
    }
}
