/*
 * Opens CommendListActivity for one song's comments, passing the song's music id and name as
 * extras.
 */
package com.velvivex.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.velvivex.activity.CommendListActivity;
import com.velvivex.model.ChapterList;

class OpenCommentListClickListener implements View.OnClickListener {
    private final LinearLayout layout;
    private final ChapterList song;
    final TogetherSingHistoryAdapter adapter;

    @Override
    public void onClick(View view) {
        // The container is disabled first so further taps do nothing. TogetherSingHistoryAdapter
        // enables it again each time the row is bound.
        layout.setEnabled(false);
        Intent intent = new Intent(adapter.context, CommendListActivity.class);
        intent.putExtra("musicid", song.getMusicId());
        intent.putExtra("musicname", song.getSongName());
        adapter.context.startActivity(intent);
    }

    OpenCommentListClickListener(TogetherSingHistoryAdapter adapter, LinearLayout layout, ChapterList song) {
    	this.adapter = adapter;
        this.layout = layout;
        this.song = song;
    }
}
