/*
 * Holds a category row's name and singer views for reuse, plus the adapter that made it.
 */
package com.velvivex.adapter;

import android.widget.Button;
import android.widget.TextView;

/** 自定义控件集合 */
	class SongSortViewHolder { 
		Button button;
		TextView singerView;
		TextView nameView; 
		
		final SongSortAdapter adapter;
		
		SongSortViewHolder(SongSortAdapter songSortAdapter) {
			this.adapter = songSortAdapter;
		}
	}
