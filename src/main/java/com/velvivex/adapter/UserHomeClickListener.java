/*
 * Opens PersonalMainPageActivity for the user who sang an entry when that entry's head image in
 * OtherSingAdapter is tapped, passing the user's id under "userId".
 */
package com.velvivex.adapter;

import android.content.Intent;
import android.view.View;

import com.velvivex.activity.PersonalMainPageActivity;
import com.velvivex.model.SectionGroup;

class UserHomeClickListener implements View.OnClickListener {

    private SectionGroup song;
    final OtherSingAdapter adapter;

    public UserHomeClickListener(OtherSingAdapter adapter, SectionGroup song) {
        super();
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PersonalMainPageActivity.class);
        intent.putExtra("userId", song.getUserId());
        adapter.context.startActivity(intent);
    }

}
