/*
 * Opens SongSingActivity for the song bound at construction, starting it from the adapter's
 * context. The song goes into the extras Bundle as a Serializable under togtherSingAll, with
 * select set to 3.
 */
package com.velvivex.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvivex.activity.SongSingActivity;
import com.velvivex.model.ChapterList;

/**
 * 打开一起唱页面监听器
 */
class OpenSingActivityListener implements View.OnClickListener {
    final ChorusMusicAdapter adapter;
    ChapterList song;

    public OpenSingActivityListener(ChorusMusicAdapter adapter, ChapterList song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View view) {
        // 启动歌曲唱歌活动
        Intent intent = new Intent(adapter.context, SongSingActivity.class);
        // 传递歌曲对象和选择项
        Bundle b = new Bundle();
        b.putSerializable("togtherSingAll", song);
        b.putInt("select", 3);
        intent.putExtras(b);
        // 启动活动
        adapter.context.startActivity(intent);
    }
}
