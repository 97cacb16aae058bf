/*
 * Holds a search row's name and singer views for reuse, along with the adapter that created it.
 */
package com.velvivex.adapter;

import android.widget.Button;
import android.widget.TextView;

/** 自定义控件集合 */
	class SongSearchViewHolder { 
		Button button;
		TextView singerView;
		TextView nameView; 
		
		final SongSearchAdapter adapter;
		
		SongSearchViewHolder(SongSearchAdapter songSearchAdapter) {
			this.adapter = songSearchAdapter;
		}
	}
