/*
 * Starts SongSingActivity for a row whose audio file is ready, sending the whole ChapterList as a
 * serializable extra together with a select value of 3.
 */
package com.velvivex.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvivex.activity.SongSingActivity;
import com.velvivex.model.ChapterList;

class OpenSongSingClickListener implements View.OnClickListener {
    ChapterList song;
    final TogetherSingAdapter adapter;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, SongSingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("togtherSingAll", song);
        bundle.putInt("select", 3);
        intent.putExtras(bundle);
        adapter.activity.startActivity(intent);
    }

    /**
     * TogetherSingAdapter installs this when the file exists and either no task is registered for
     * the row or that task's progress has reached 100.
     */
    public OpenSongSingClickListener(TogetherSingAdapter adapter, ChapterList song) {
    	this.adapter = adapter;
        this.song = song;
    }
}
