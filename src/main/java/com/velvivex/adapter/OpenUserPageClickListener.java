/*
 * Opens PersonalMainPageActivity for the uploader of a song row, reading the user id from the
 * ChapterList at tap time. TogetherSingAdapter installs it on each row's avatar.
 */
package com.velvivex.adapter;

import android.content.Intent;
import android.view.View;

import com.velvivex.activity.PersonalMainPageActivity;
import com.velvivex.model.ChapterList;

class OpenUserPageClickListener implements View.OnClickListener {
    private ChapterList song;
    final TogetherSingAdapter adapter;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, PersonalMainPageActivity.class);
        intent.putExtra("userId", song.getUserId());
        adapter.activity.startActivity(intent);
    }

    public OpenUserPageClickListener(TogetherSingAdapter adapter, ChapterList song) {
    	this.adapter = adapter;
        this.song = song;
    }
}
