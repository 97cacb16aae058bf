/*
 * Holds one rank row's icon, name, grade icon and grade text, so recycled rows skip findViewById.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RankTypeViewHolder {
	public ImageView icon;

	public TextView name;

	public ImageView gradeIcon;

	public TextView grade;

	final RankTypeAdapter owner;

	RankTypeViewHolder(RankTypeAdapter rankTypeAdapter) {
		owner = rankTypeAdapter;
	}
}
