package com.velvivex.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Holds the views of one ordered-song row. getView also looks up the button again by id.
 */
class SongOrderViewHolder {
	final SongOrderAdapter adapter;
	TextView songNameText;
	TextView singerText;
	Button actionButton;
	CheckBox checkBox;
	SongOrderViewHolder(SongOrderAdapter adapter) {
		this.adapter = adapter;
	}
}
