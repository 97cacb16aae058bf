/*
 * Handles each reply to the paged Weibo friends request made by ThreedFriendFollowersThread. A
 * reply updates the owner's cursor and total and appends the user ids to rennFriends. It then
 * posts code 3 so the handler can decide whether to fetch another page. Network and API errors,
 * like parse errors, clear isLoading and post code 2.
 */
package com.velvivex.activity;

import android.os.Message;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;
import com.velvivex.model.BookBase;
import com.velvivex.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ThreedFriendWeiboListener implements RequestListener
{
    
    ThreedFriendWeiboListener(final FindThreedFriendActivity owner)
    {
        super();
        ownerActivity = owner;
    }
    
    @Override
    public void onComplete(String response)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(response);
            // 返回的JSON中users为用户数组，next_cursor为下一页游标，total_number为总数
            String nextStatuses = jsonObject.getString("users");
            // friendCount becomes the cursor that the next ThreedFriendFollowersThread passes to
            // the friends request.
            ownerActivity.friendCount = jsonObject.getInt("next_cursor");
            // pageNumber is the total that code 3 compares with the size of rennFriends to decide
            // when paging ends. Example: total_number 45 at 20 users per reply takes three replies
            // before the lookup starts.
            ownerActivity.pageNumber = jsonObject.getInt("total_number");
            JSONArray statusesJsonArray = new JSONArray(nextStatuses);
            int jsonLength = statusesJsonArray.length();
            // sinaFriends is created on the first reply if absent; the ids themselves are
            // collected in rennFriends.
            if (ownerActivity.sinaFriends == null)
            {
                ownerActivity.sinaFriends = new ArrayList<BookBase>();
            }
            List<String> listTemp = new ArrayList<String>();
            Logger.error("xxxxxxxxxx", "获取的长度为 = " + jsonLength);
            for (int i = 0; i < jsonLength; i++)
            {
                JSONObject jsonO = statusesJsonArray.getJSONObject(i);
                // getString returns the id as text even when the JSON holds it as a number.
                listTemp.add(jsonO.getString("id"));
            }
            ownerActivity.rennFriends.addAll(listTemp);
            
            // While rennFriends is empty, paging stops and code 0 shows the empty list.
            if (ownerActivity.rennFriends.size() > 0)
            {
                Message getWmusicFriendInfo = Message.obtain();
                getWmusicFriendInfo.what = 3;
                ownerActivity.messageHandler.sendMessage(getWmusicFriendInfo);
            }
            else
            {
                ownerActivity.messageHandler.sendEmptyMessage(0);
            }
        }
        catch (Exception ex)
        {
            // Parse errors clear isLoading and post the failure code, which closes the progress
            // dialog.
            ownerActivity.isLoading = false;
            ownerActivity.messageHandler.sendEmptyMessage(2);
            ex.printStackTrace();
        }
    }
    
    @Override
    public void onIOException(IOException e)
    {
        e.printStackTrace();
        ownerActivity.isLoading = false;
        ownerActivity.messageHandler.sendEmptyMessage(2);
    }
    
    @Override
    public void onError(WeiboException e)
    {
        e.printStackTrace();
        ownerActivity.isLoading = false;
        ownerActivity.messageHandler.sendEmptyMessage(2);
    }
    
    final FindThreedFriendActivity ownerActivity;
    
}
