/*
 * One paging step over the open-platform friend ids. It asks IdolApi for the ids that follow those
 * already in friendUsers and appends them. A page of 20 or more posts code 5, which starts another
 * step on a new thread; a shorter page posts code 6, which caches and looks up all the ids.
 * Example: pages of 20 and 7 use offsets 0 and 20 and end with 27 ids.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.api.IdolApi;

import java.util.List;

class ThreedFriendPageRunnable implements Runnable
{
    ThreedFriendPageRunnable(final FindThreedFriendActivity owner)
    {
        super();
        ownerActivity = owner;
    }
    
    @Override
    public synchronized void run()
    {
        try
        {
            // When friendUsers is null, nothing is requested and no message is posted.
            if (ownerActivity.friendUsers != null)
            {
                int curSize = ownerActivity.friendUsers.size();
                ownerActivity.isLoading = true;
                List<String> listTemp = new IdolApi().listOpenIds(ownerActivity.oAuthInfo, curSize);
                if (listTemp.size() > 0)
                {
                    ownerActivity.friendUsers.addAll(listTemp);
                }
                
                if (listTemp.size() >= 20)
                {
                    Message pageFooter = Message.obtain();
                    pageFooter.what = 5;
                    ownerActivity.messageHandler.sendMessage(pageFooter);
                }
                else
                {
                    Message updateCache = Message.obtain();
                    updateCache.what = 6;
                    ownerActivity.messageHandler.sendMessage(updateCache);
                }
            }
        }
        catch (Exception ex)
        {
            // On failure only isLoading is cleared; no message is posted, so paging stops here.
            ownerActivity.isLoading = false;
            ex.printStackTrace();
        }
    }
    
    final FindThreedFriendActivity ownerActivity;
}
