/*
 * Opens ShareActivity for one solo work when its button is clicked. It passes share type
 * privateMusic, an empty thread type, and the work's name and id as extras. The activity is
 * started from the owning adapter's context.
 */
package com.velvivex.adapter;

import android.content.Intent;
import android.view.View;

import com.velvivex.activity.ShareActivity;
import com.velvivex.model.SongInfo;

class PrivateMusicShareListener implements View.OnClickListener {

    final PrivateMusicAdapter adapter;
    private final SongInfo music;

    PrivateMusicShareListener(PrivateMusicAdapter adapter, SongInfo music) {
        this.adapter = adapter;
        this.music = music;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, ShareActivity.class);
        intent.putExtra("shareType", "privateMusic");
        intent.putExtra("threadType", "");
        intent.putExtra("musicName", music.getMusicName());
        intent.putExtra("musicId", music.getMusicId());
        adapter.context.startActivity(intent);
    }
}
