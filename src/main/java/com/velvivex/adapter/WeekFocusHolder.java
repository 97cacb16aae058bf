/*
 * View references for one WeekFocusAdapter row: a title, artist, avatar and rank label for each
 * slot, the second slot's container used to hide it, and the row layout.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class WeekFocusHolder {
	TextView musicName1;
	TextView singerName1;
	ImageView avatar1;
	ImageView avatar2;
	TextView musicName2;
	TextView singerName2;
	RelativeLayout avatar2Container;
	TextView top1;
	TextView top2;
	LinearLayout row;
}
