/*
 * View references for one CommendAdapter row: a title, an artist and a clickable avatar container
 * for each of three songs, plus the row layout.
 */
package com.velvivex.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CommendRowHolder {
	TextView musicName1;
	TextView singerName1;
	RelativeLayout avatar1;
	TextView musicName2;
	TextView singerName2;
	RelativeLayout avatar2;
	TextView musicName3;
	TextView singerName3;
	RelativeLayout avatar3;
	LinearLayout row;
}
