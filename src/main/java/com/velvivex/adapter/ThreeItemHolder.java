/*
 * Holds the child views of one GiftGridAdapter row for reuse. The row has four slots, first to
 * fourth. Each slot has an outer layout, a content layout, an avatar, a time text and a content
 * text.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ThreeItemHolder {
	final GiftGridAdapter adapter;

	ThreeItemHolder(GiftGridAdapter owner) {
		this.adapter = owner;
	}

	LinearLayout firstLayout;
	LinearLayout firstContentLayout;
	ImageView firstAvatar;
	TextView firstTime;
	TextView firstContent;
	/**
	 * Only the first slot has a header text.
	 */
	TextView firstHeader;
	
	LinearLayout secondLayout;
	LinearLayout secondContentLayout;
	ImageView secondAvatar;
	TextView secondTime;
	TextView secondContent;
	
	LinearLayout thirdLayout;
	LinearLayout thirdContentLayout;
	ImageView thirdAvatar;
	TextView thirdTime;
	TextView thirdContent;
	
	LinearLayout fourthLayout;
	LinearLayout fourthContentLayout;
	ImageView fourthAvatar;
	TextView fourthTime;
	TextView fourthContent;
}
