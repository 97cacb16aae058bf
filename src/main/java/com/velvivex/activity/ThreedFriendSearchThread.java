/*
 * Worker thread that filters friendMap by the current searchName into qqFriends, then posts code 8
 * so the handler shows the matches. searchName is read when the thread runs, so it reflects the
 * latest text.
 */
package com.velvivex.activity;

import android.os.Message;

class ThreedFriendSearchThread extends Thread
{
    ThreedFriendSearchThread(final FindThreedFriendActivity owner)
    {
        super();
        ownerActivity = owner;
    }

    @Override
    public void run()
    {
        ownerActivity.qqFriends = ownerActivity.filterFriendsByName(
                ownerActivity.friendMap, ownerActivity.searchName);
        
        Message getWmusicFriendInfo = Message.obtain();
        getWmusicFriendInfo.what = 8;
        ownerActivity.messageHandler.sendMessage(getWmusicFriendInfo);
        super.run();
    }

    final FindThreedFriendActivity ownerActivity;
}
