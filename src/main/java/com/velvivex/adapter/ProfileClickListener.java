/*
 * On click, opens PersonalMainPageActivity for the Song's user. It passes getUserId as the
 * "userId" extra and starts the activity from RoomChatAdapter's context.
 */
package com.velvivex.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.velvivex.activity.PersonalMainPageActivity;
import com.velvivex.model.Song;

class ProfileClickListener implements OnClickListener {

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, PersonalMainPageActivity.class);
        intent.putExtra("userId", user.getUserId());
        owner.context.startActivity(intent);
    }

    private final Song user;

    ProfileClickListener(RoomChatAdapter owner2, Song user2) {
        owner = owner2;
        user = user2;
    }

    final RoomChatAdapter owner;
}
