package com.velvivex.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Caches the child views of one SongOrderAdapter row.
 * Holds the views of one ordered-song row. getView also looks up the button again by id.
 */
class SongOrderViewHolder {
	final SongOrderAdapter adapter;
	TextView songNameText;         //歌名
	TextView singerText;           //演唱者
	Button actionButton;           //按钮
	CheckBox checkBox;
	SongOrderViewHolder(SongOrderAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
