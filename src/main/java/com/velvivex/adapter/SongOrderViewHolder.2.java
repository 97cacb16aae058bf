package com.velvivex.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Caches the child views of one SongOrderAdapter row.
 */
class SongOrderViewHolder {

	TextView songNameText;         //歌名
	TextView singerText;           //演唱者
	Button actionButton;           //按钮
	CheckBox checkBox; 
	final SongOrderAdapter owner;
	
	SongOrderViewHolder(SongOrderAdapter owner) {
		super();
		this.owner = owner;
	}
}
