/*
 * Opens PersonalMainPageActivity for the tapped nearby person, passing that person's user id as
 * the "userId" extra.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.model.BookNote;

class NearPeopleItemClickListener implements AdapterView.OnItemClickListener
{
    
    NearPeopleItemClickListener(final FindNearPeopleActivity owner)
    {
        super();
        ownerActivity = owner;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // position indexes peopleList directly, so list rows must match peopleList one to one and
        // in the same order.
        BookNote bookNote = ownerActivity.peopleList.get(position);
        Intent intent = new Intent();
        intent.setClass(ownerActivity, PersonalMainPageActivity.class);
        intent.putExtra("userId", bookNote.getUserId());
        ownerActivity.startActivity(intent);
    }
    
    final FindNearPeopleActivity ownerActivity;
    
}
