/*
 * Caches the row views of a MySongsAdapter item, found once with findViewById and kept as the
 * row's tag so recycled rows skip the lookups.
 */
package com.velvivex.adapter;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 视图控件持有者
 */
class MySongViewHolder {
	final MySongsAdapter adapter;

	TextView nameView,timeView;
	CheckBox checkBox;
	RelativeLayout layout;
	
	MySongViewHolder(MySongsAdapter adapter) {
		this.adapter = adapter;
	}
}
