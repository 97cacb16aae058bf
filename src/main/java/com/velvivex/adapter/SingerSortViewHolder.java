/*
 * Caches the name text view of one singer category row.
 */
package com.velvivex.adapter;

import android.widget.TextView;

class SingerSortViewHolder {
	final SingerSortAdapter adapter;
	TextView nameView;

	SingerSortViewHolder(SingerSortAdapter adapter) {
		this.adapter = adapter;
	}

}
