package com.velvivex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.model.BookBase;

class ThreedFriendItemClickListener implements AdapterView.OnItemClickListener
{
    
    ThreedFriendItemClickListener(final FindThreedFriendActivity owner)
    {
        super();
        ownerActivity = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // position indexes sinaFriends, so rows must map one to one onto that list.
        BookBase user = ownerActivity.sinaFriends.get(position);
        Intent intent = new Intent();
        intent.setClass(ownerActivity, PersonalMainPageActivity.class);
        // The "userId" extra is filled from getPageIndex(), the same value
        // ThreedFriendCacheRunnable stores as a friend ID.
        intent.putExtra("userId", user.getPageIndex());
        ownerActivity.startActivity(intent);
    }
    
    final FindThreedFriendActivity ownerActivity;
}
