/*
 * Caches the name and singer views of a recommended song row, stored under a tag id by
 * RecommendSongAdapter.getView.
 */
package com.velvivex.adapter;

import android.widget.Button;
import android.widget.TextView;

class RecommendSongViewHolder {

	TextView songNameText;     //歌名
	TextView singerText;       //演唱者
	Button singButton;         //演唱按钮
	final RecommendSongAdapter adapter;
	
	RecommendSongViewHolder(RecommendSongAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
