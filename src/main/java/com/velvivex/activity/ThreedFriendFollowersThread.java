/*
 * Thread that marks the owner as loading and asks the Weibo API for the next 20 users the Sina
 * account follows, starting at cursor friendCount. The reply goes to ThreedFriendWeiboListener,
 * which posts the next message code.
 */
package com.velvivex.activity;

import com.weibo.sdk.android.api.FriendshipsAPI;

class ThreedFriendFollowersThread extends Thread
{
    ThreedFriendFollowersThread(final FindThreedFriendActivity owner)
    {
        super();
        ownerActivity = owner;
    }
    
    @Override
    public void run(){
        ownerActivity.isLoading = true;
        FriendshipsAPI friendshipsAPI = new FriendshipsAPI(ownerActivity.accessToken);
        //调用API接口，通过异步请求的方式获取服务器端数据
        long uid = Long.parseLong(ownerActivity.sinaUserId);
        //获取该用户关注的用户列表
        friendshipsAPI.friends(uid, 20, ownerActivity.friendCount, true, new ThreedFriendWeiboListener(this.ownerActivity));
    }
    
    final FindThreedFriendActivity ownerActivity;
    
}
