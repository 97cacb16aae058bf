/*
 * Opens PersonalMainPageActivity for the tapped friend, passing the friend's getPageIndex value as
 * the "userId" extra.
 */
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
        // The row's item is taken from the adapter, which may hold search results instead of sinaFriends.
        Object item = parent.getItemAtPosition(position);
        // When the row's item is not a BookBase, the position is used as an index into sinaFriends
        // instead, which assumes that list is the one being shown.
        BookBase user = item instanceof BookBase ? (BookBase) item : ownerActivity.sinaFriends.get(position);
        Intent intent = new Intent();
        intent.setClass(ownerActivity, PersonalMainPageActivity.class);
        intent.putExtra("userId", user.getPageIndex());
        ownerActivity.startActivity(intent);
    }
    
    final FindThreedFriendActivity ownerActivity;
}
