/*
 * Fetches every page of the current user's attention list and saves the ids to private shared
 * preferences. loadFriendPage calls itself while pages come back full, collecting users in
 * pendingFriends, then writes one id string together with the owner's userId. run does nothing
 * when AppConfig.currentUserId is -1, and a failed request posts code 2 to the owner's
 * messageHandler.
 */
package com.velvivex.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.velvivex.api.FriendshipApi;
import com.velvivex.model.BookBase;
import com.velvivex.model.UserProfile2;
import com.velvivex.util.AppConfig;
import com.velvivex.util.Logger;

import java.util.ArrayList;
import java.util.List;

class ThreedFriendCacheRunnable implements Runnable
{
    ThreedFriendCacheRunnable(final FindThreedFriendActivity owner)
    {
        super();
        ownerActivity = owner;
        pendingFriends = new ArrayList<BookBase>();
        friendDao = new FriendshipApi();
    }
    
    public void loadFriendPage()
    {
        try
        {
            // The owner's pageIndex serves as the offset into the list, and pageSize serves as the
            // count.
            List<UserProfile2> listTemp = friendDao.getAttentionList(
                    AppConfig.currentUserId,
                    this.ownerActivity.pageIndex, this.ownerActivity.pageSize);
            for (int i = 0; i < listTemp.size(); i++)
            {
                pendingFriends.add((BookBase) listTemp.get(i));
            }
            
            // A page of 20 or more counts as full, so another page is fetched, and each extra page
            // adds one stack frame. Example: starting at offset 0, pages of 20, 20 and 5 use
            // offsets 0, 20 and 40 and collect 45 users.
            if (listTemp.size() >= 20)
            {
                this.ownerActivity.pageIndex += 20;
                this.ownerActivity.pageSize = 20;
                loadFriendPage();
            }
            else
            {
                //写入本地
                String friendIds = "";
                for (int i = 0; i < pendingFriends.size(); i++)
                {
                    BookBase book = pendingFriends.get(i);
                    // Each id is followed by a comma, so two users give a string such as "12,34,"
                    // with a trailing comma.
                    friendIds += book.getPageIndex() + ",";
                }
                //写入共享参数
                ownerActivity.loadUserId();
                // The userId refreshed by loadUserId just above is stored beside the ids under
                // "myId"; commit writes before returning.
                SharedPreferences preference = ownerActivity.getSharedPreferences("wmusicFWIFriendIds", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preference.edit();
                editor.putString("fwiFriendIds", friendIds);
                editor.putInt("myId", ownerActivity.userId);
                editor.commit();
            }
        }
        catch (Exception ex)
        {
            Message getWmusicFriendInfo = Message.obtain();
            getWmusicFriendInfo.what = 2;
            ownerActivity.messageHandler.sendMessage(getWmusicFriendInfo);
            Logger.error("FindByNickNameAcitvity222", "出现了错误");
        }
    }
    
    @Override
    public void run()
    {
        if (AppConfig.currentUserId != -1)
        {
            loadFriendPage();
        }
    }
    
    private FriendshipApi friendDao;
    
    private List<BookBase> pendingFriends;
    
    final FindThreedFriendActivity ownerActivity;
    
}
