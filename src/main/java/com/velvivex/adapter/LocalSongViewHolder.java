/*
 * Holds the three views of one local song row, looked up in LocalSongAdapter.getView and stored as
 * the row's tag.
 */
package com.velvivex.adapter;

import android.widget.Button;
import android.widget.TextView;

class LocalSongViewHolder {

	TextView songNameText;         //歌名
	TextView singerText;           //歌手
	Button singButton;             //点歌
	final LocalSongAdapter adapter;
	
	LocalSongViewHolder(LocalSongAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
