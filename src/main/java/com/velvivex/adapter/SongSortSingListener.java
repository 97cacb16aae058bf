/*
 * Opens SongSingActivity from the adapter's context for a saved category song, putting the
 * MediaInfo under "recomSong" and 0 under "select" in the extras bundle.
 */
package com.velvivex.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvivex.activity.SongSingActivity;
import com.velvivex.model.MediaInfo;

/** 自定义短按事件，当用户单击歌名等控件跳转到播放页面 */
		class SongSortSingListener implements View.OnClickListener {//监听开唱
			final SongSortAdapter adapter;
			public SongSortSingListener(SongSortAdapter adapter, MediaInfo item) {
				this.adapter = adapter;
				this.song = item;
			}
			MediaInfo song;

			@Override
			public void onClick(View v) {
				//跳转到播放页面
				Intent i = new Intent(adapter.context, SongSingActivity.class);
				Bundle bunde = new Bundle();
				bunde.putSerializable("recomSong", song);
				bunde.putInt("select", 0);
				i.putExtras(bunde);
				adapter.context.startActivity(i);
			}
		}
