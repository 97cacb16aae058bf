/*
 * Handler that shows long toasts for follow actions: code 1 means the follow succeeded, 2 already
 * following, 3 the unfollow succeeded and 4 the unfollow failed. Other codes are ignored. It is
 * built with the no-argument Handler constructor, so it uses the Looper of the thread that creates
 * it.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ThreedFriendMessageHandler extends Handler
{
    ThreedFriendMessageHandler(final FindThreedFriendActivity owner)
    {
        super();
        ownerActivity = owner;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                Toast.makeText(ownerActivity, "关注成功", Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(ownerActivity, "你已经关注了该用户", Toast.LENGTH_LONG).show();
                break;
            case 3:
                Toast.makeText(ownerActivity, "取消关注成功", Toast.LENGTH_LONG).show();
                break;
            case 4:
                Toast.makeText(ownerActivity, " 取消关注失败", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
    
    final FindThreedFriendActivity ownerActivity;
    
}
