/*
 * Opens the adapter's cancel dialog for a category row whose file exists while its task reports
 * below 100 percent, using the song and position captured at draw time.
 */
package com.velvivex.adapter;

import android.view.View;

import com.velvivex.model.MediaInfo;

/** 当用户点击正在下载歌曲的按钮时，弹出取消下载窗口 */
		class SongSortLoadingClickListener implements View.OnClickListener {//监听正在下载
			private final MediaInfo song;
			private final int position;
			SongSortLoadingClickListener(SongSortAdapter adapter, MediaInfo item,
					int int1) {
				this.adapter = adapter;
				this.song = item;
				this.position = int1;
			}
			final SongSortAdapter adapter;

			@Override
			public void onClick(View v) {
				adapter.showCancelDialog(song, position);
			}
		}
