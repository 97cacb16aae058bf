/*
 * Looks up app users for a comma-separated list of third-party ids, one batch at a time. It
 * publishes the users as contactFriends, sinaFriends and friendMap before posting code 0, and any
 * exception posts code 2 instead.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.model.BookBase;

import java.util.List;

class ThreedFriendUsersThread extends Thread
{
    
    public ThreedFriendUsersThread(final FindThreedFriendActivity owner, String userIds)
    {
        super();
        ownerActivity = owner;
        this.userIds = userIds;
    }
    
    @Override
    public void run()
    {
        try
        {
            List<String> batchUserIds = ownerActivity.splitIdsIntoBatches(this.userIds);
            for (int i = 0; i < batchUserIds.size(); i++)
            {
                List<BookBase> listTemp = ownerActivity.userLoader.findUserByThirdId(batchUserIds.get(i).toString());
                // With a single batch the result replaces contactFriends; with several batches,
                // every batch is appended to whatever contactFriends already holds.
                if (batchUserIds.size() == 1)
                {
                    ownerActivity.contactFriends = listTemp;
                }
                else
                {
                    for (int j = 0; j < listTemp.size(); j++)
                    {
                        ownerActivity.contactFriends.add(listTemp.get(j));
                    }
                }
                
            }
            
            // sinaFriends and contactFriends become the same list object, so a later change to one
            // shows in the other.
            ownerActivity.sinaFriends = ownerActivity.contactFriends;
            ownerActivity.friendMap = ownerActivity.toFriendMap(ownerActivity.contactFriends);
            
            Message getWmusicFriendInfo = Message.obtain();
            getWmusicFriendInfo.what = 0;
            ownerActivity.messageHandler.sendMessage(getWmusicFriendInfo);
        }
        catch (Exception ex)
        {
            Message timeOut = Message.obtain();
            timeOut.what = 2;
            ownerActivity.messageHandler.sendMessage(timeOut);
            ex.printStackTrace();
        }
        // The thread was built with no Runnable target, so Thread.run does nothing here.
        super.run();
    }
    
    private String userIds;
    
    final FindThreedFriendActivity ownerActivity;

}
