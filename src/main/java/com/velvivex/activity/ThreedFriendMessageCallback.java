/*
 * Message dispatcher for the friend-finding screen. It turns results from worker threads and SDK
 * callbacks into list updates or further loading steps. Codes 0, 1 and 8 show a list: sinaFriends,
 * sinaFriends again, and the qqFriends search results. Those codes and the timeout code 2 dismiss
 * the progress dialog. Codes 3 to 7 only start the next step: 3 continues Weibo paging, 5
 * continues open-id paging, and 4, 6 and 7 join the collected ids and start
 * ThreedFriendUsersThread, which later posts 0 or 2.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velvivex.adapter.ThreeFriendAdapter;
import com.velvivex.util.DialogHelper;
import com.velvivex.util.Logger;
import com.velvivex.util.SinaPrefs;
import com.velvivex.util.ThirdPartyPrefs;
import com.velvivex.view.ToastUtil;

class ThreedFriendMessageCallback implements Handler.Callback
{
    ThreedFriendMessageCallback(final FindThreedFriendActivity owner)
    {
        super();
        ownerActivity = owner;
    }
    
    @Override
    public boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0:
            {
                // Code 0 is posted by ThreedFriendUsersThread, and by the Weibo listener when no
                // ids were found; it always builds a new adapter for sinaFriends.
                if (ownerActivity.sinaFriends.size() > 0)
                {
                    ownerActivity.friendAdapter = new ThreeFriendAdapter(ownerActivity, ownerActivity.friendListView, ownerActivity.rennHandler);
                    ownerActivity.friendAdapter.setData(ownerActivity.sinaFriends);
                    ownerActivity.friendListView.setAdapter(ownerActivity.friendAdapter);
                    ownerActivity.noDataLayout.setVisibility(View.GONE);
                    ownerActivity.friendListView.setVisibility(View.VISIBLE);
                }
                else
                {
                    ownerActivity.noDataLayout.setVisibility(View.VISIBLE);
                    ownerActivity.friendListView.setVisibility(View.GONE);
                }
                
                DialogHelper.dismissProgress();
                break;
            }
            case 1:
            {
                if (ownerActivity.sinaFriends.size() > 0)
                {
                    // Code 1 arrives when the search box is cleared; it reuses any existing
                    // adapter, so the full list replaces the search results in place.
                    if (ownerActivity.friendAdapter == null)
                    {
                        ownerActivity.friendAdapter = new ThreeFriendAdapter(ownerActivity, ownerActivity.friendListView, ownerActivity.rennHandler);
                        ownerActivity.friendListView.setAdapter(ownerActivity.friendAdapter);
                    }
                    ownerActivity.friendAdapter.setData(ownerActivity.sinaFriends);
                    ownerActivity.friendAdapter.notifyDataSetChanged();
                    ownerActivity.noDataLayout.setVisibility(View.GONE);
                    ownerActivity.friendListView.setVisibility(View.VISIBLE);
                }
                else
                {
                    ownerActivity.noDataLayout.setVisibility(View.VISIBLE);
                    ownerActivity.friendListView.setVisibility(View.GONE);
                }
                
                DialogHelper.dismissProgress();
                break;
            }
            case 2:
            {
                // Long toast telling the user that the connection timed out and to check the
                // network.
                ToastUtil.showLongMessage(ownerActivity, "连接超时，请检查你的网络");
                DialogHelper.dismissProgress();
                break;
            }
            case 3:
            {
                // pageNumber holds the total_number reported by Weibo, so paging continues until
                // the collected ids reach it. Example: a total of 45 at 20 per reply is still
                // short after 20 and 40 ids; after the third reply 45 ids are joined and looked
                // up.
                if (ownerActivity.rennFriends.size() < ownerActivity.pageNumber)
                {
                    //分页请求新浪好友ID
                    ThreedFriendFollowersThread friendsThread = new ThreedFriendFollowersThread(ownerActivity);
                    friendsThread.start();
                    
                }
                else
                {
                    //分页加载最后一页，直接加载
                    String sinaIds = "";
                    // Ids are joined with commas and no trailing comma, as in "a,b,c".
                    for (int i = 0; i < ownerActivity.rennFriends.size(); i++)
                    {
                        Logger.error("totalSinaIdsList.size()::::", ownerActivity.rennFriends.size() + "");
                        if ("".equals(sinaIds))
                        {
                            sinaIds += ownerActivity.rennFriends.get(i);
                        }
                        else
                        {
                            sinaIds += "," + ownerActivity.rennFriends.get(i);
                        }
                    }
                    // The joined ids are cached with the total count before the user lookup
                    // starts.
                    SinaPrefs.saveFriendIds(ownerActivity, sinaIds, ownerActivity.pageNumber);
                    ThreedFriendUsersThread friendUserInfoThread = new ThreedFriendUsersThread(ownerActivity, sinaIds);
                    friendUserInfoThread.start();
                }
                break;
            }
            case 4:
            {
                //全量更新新浪用户ID列表缓存
                String sinaIds = "";
                // Code 4 does the same join, cache and lookup as the last-page branch of code 3,
                // without the paging check.
                for (int i = 0; i < ownerActivity.rennFriends.size(); i++)
                {
                    if ("".equals(sinaIds))
                    {
                        sinaIds += ownerActivity.rennFriends.get(i);
                    }
                    else
                    {
                        sinaIds += "," + ownerActivity.rennFriends.get(i);
                    }
                }
                SinaPrefs.saveFriendIds(ownerActivity, sinaIds, ownerActivity.pageNumber);
                ThreedFriendUsersThread friendUserInfoThread = new ThreedFriendUsersThread(ownerActivity, sinaIds);
                friendUserInfoThread.start();
                
                break;
            }
            case 5:
            {
                // Each open-id page runs on its own new thread, and ThreedFriendPageRunnable posts
                // 5 again for as long as pages stay full.
                Thread pageThread = new Thread(new ThreedFriendPageRunnable(ownerActivity));
                pageThread.start();
                break;
            }
            case 6:
            {
                //全量更新OPEN_PLATS用户ID列表缓存
                String friendIds = "";
                for (int i = 0; i < ownerActivity.friendUsers.size(); i++)
                {
                    if ("".equals(friendIds))
                    {
                        friendIds += ownerActivity.friendUsers.get(i);
                    }
                    else
                    {
                        friendIds += "," + ownerActivity.friendUsers.get(i);
                    }
                }
                // The cached count is taken from sinaFriends, not from the friendUsers ids that
                // were joined.
                ThirdPartyPrefs.saveFriendIds(ownerActivity, friendIds, ownerActivity.sinaFriends.size());
                ThreedFriendUsersThread friendUserInfoThread = new ThreedFriendUsersThread(ownerActivity, friendIds);
                friendUserInfoThread.start();
                break;
            }
            case 7:
            {
                //整体加载
                String friendIds = "";
                // allFriends was filled by ThreedFriendRennCallback; unlike codes 4 and 6, this
                // path caches nothing.
                for (int i = 0; i < ownerActivity.allFriends.size(); i++)
                {
                    if ("".equals(friendIds))
                    {
                        friendIds += ownerActivity.allFriends.get(i);
                    }
                    else
                    {
                        friendIds += "," + ownerActivity.allFriends.get(i);
                    }
                }
                ThreedFriendUsersThread friendUserInfoThread = new ThreedFriendUsersThread(ownerActivity, friendIds);
                friendUserInfoThread.start();
                break;
            }
            case 8:
            {
                // Code 8 shows the search results in the shared adapter, and item clicks then read
                // them back through that adapter.
                if (ownerActivity.qqFriends.size() > 0)
                {
                    if (ownerActivity.friendAdapter == null)
                    {
                        ownerActivity.friendAdapter = new ThreeFriendAdapter(ownerActivity, ownerActivity.friendListView, ownerActivity.rennHandler);
                        ownerActivity.friendListView.setAdapter(ownerActivity.friendAdapter);
                    }
                    ownerActivity.friendAdapter.setData(ownerActivity.qqFriends);
                    ownerActivity.friendAdapter.notifyDataSetChanged();
                    ownerActivity.noDataLayout.setVisibility(View.GONE);
                    ownerActivity.friendListView.setVisibility(View.VISIBLE);
                }
                else
                {
                    ownerActivity.noDataLayout.setVisibility(View.VISIBLE);
                    ownerActivity.friendListView.setVisibility(View.GONE);
                }
                
                DialogHelper.dismissProgress();
                break;
            }
        }
        return false;
    }
    
    final FindThreedFriendActivity ownerActivity;

    
}
