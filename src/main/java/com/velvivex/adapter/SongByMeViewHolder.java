/*
 * Caches one recording row's views: name, time text, selection check box and the layout that the
 * upload popup is anchored to.
 */
package com.velvivex.adapter;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SongByMeViewHolder {
	final SongByMeAdapter adapter;
	TextView nameView;
	TextView timeView;
	CheckBox checkBox;
	RelativeLayout layout;

	SongByMeViewHolder(SongByMeAdapter adapter) {
		this.adapter = adapter;
	}

}
