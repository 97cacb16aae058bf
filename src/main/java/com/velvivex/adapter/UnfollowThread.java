/*
 * Unfollows one user for FindUserAdapter on a worker thread. It calls deleteFriendship with the
 * global AppConfig.userId and the row's user ID, then reports the result through messageHandler
 * and followHandler.
 */
package com.velvivex.adapter;

import android.os.Message;

import com.velvivex.R;
import com.velvivex.model.BookBase;
import com.velvivex.util.AppConfig;

class UnfollowThread extends Thread
{

    public UnfollowThread(FindUserAdapter adapter, BookBase b, UserViewHolder holder)
    {
        super();
        this.adapter = adapter;
        user = b;
        this.holder = holder;
    }

    @Override
    public void run()
    {
        super.run();
        String result = "";
        try
        {
            // An exception leaves result as "", so only a "true" reply counts as success.
            result = adapter.followApi.deleteFriendship((new StringBuilder(String.valueOf(AppConfig.userId))).toString(), user.getPageIndex());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // On success, sends 3, switches the icon to add on the UI thread and toasts 2. On
        // failure, toasts 3 and sends 4.
        if("true".equals(result)){
            adapter.messageHandler.sendEmptyMessage(3);
            // The icon change is posted to followHandler so the view is touched on that handler's
            // thread rather than on this worker.
            adapter.followHandler.post(new Runnable() {
                public void run() {
                    holder.followIcon.setImageResource(R.drawable.add_follow);
                }
            });
            Message message = new Message();
			message.what = 2;
			adapter.followHandler.sendMessage(message);
        } else {
			Message message = new Message();
			message.what = 3;
			adapter.followHandler.sendMessage(message);
			adapter.messageHandler.sendEmptyMessage(4);
		}
    }
 

    /**
     * The adapter supplies followApi and both handlers.
     */
    final FindUserAdapter adapter;
    private BookBase user;
    private UserViewHolder holder;
}
