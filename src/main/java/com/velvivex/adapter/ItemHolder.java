/*
 * Holds the views of one DynamicFollowedAdapter row, so they are found once and reused when the
 * row is recycled.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Every view field starts null and must be assigned before the holder is used.
 */
class ItemHolder {
	ImageView avatar;
	ImageView levelIcon;
	TextView nameView;
	TextView descView;
	RelativeLayout rootLayout;
	TextView subtitleView;
	TextView typeView;
	final DynamicFollowedAdapter outer;
	TextView statusView;
	TextView extraView;
	ImageView badgeImage;
	LinearLayout leftLayout;
	LinearLayout rightLayout;
	TextView countView;
	TextView timeView;

	ItemHolder(DynamicFollowedAdapter adapter) {
		outer = adapter;
	}
}
