/*
 * Caches the song name and singer text views of one singer-song row.
 */
package com.velvivex.adapter;

import android.widget.TextView;

class SingerSongViewHolder {
	final SingerSongAdapter adapter;
	TextView songNameView;
	TextView singerView;

	SingerSongViewHolder(SingerSongAdapter adapter) {
		this.adapter = adapter;
	}
}
