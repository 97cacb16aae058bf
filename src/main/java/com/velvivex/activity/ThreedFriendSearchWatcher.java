/*
 * Search box watcher for the friend list, in which only afterTextChanged acts. Empty text posts
 * code 1, which shows the full sinaFriends list again; any other text starts a new search thread.
 */
package com.velvivex.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.velvivex.R;

class ThreedFriendSearchWatcher implements TextWatcher
{
    ThreedFriendSearchWatcher(final FindThreedFriendActivity owner)
    {
        super();
        ownerActivity = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        
        // The text is read from the edtFTFUserName view rather than from s, so the watcher always
        // acts on that box.
        EditText searchBox = (EditText) ownerActivity.findViewById(R.id.edtFTFUserName);
        ownerActivity.searchName = searchBox.getText().toString();
        if ("".equals(ownerActivity.searchName))
        {
            Message clearInputSearch = Message.obtain();
            clearInputSearch.what = 1;
            ownerActivity.messageHandler.sendMessage(clearInputSearch);
        }
        else
        {
            //查询符合该用户名的新浪和关注在新浪好友
            ThreedFriendSearchThread stThread = new ThreedFriendSearchThread(ownerActivity);
            // Each edit starts its own thread; the threads can finish in any order, and each one
            // overwrites qqFriends.
            stThread.start();
        }
    }
    
    final FindThreedFriendActivity ownerActivity;

}
