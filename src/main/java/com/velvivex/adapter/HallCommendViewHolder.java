/*
 * Holds one row's three avatar tiles, their song and singer labels and the row layout; these are
 * looked up once when the row is inflated and kept as the row view's tag, so recycled rows skip
 * the lookups.
 */
package com.velvivex.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HallCommendViewHolder {
	final HallCommendAdapter adapter; 
	HallCommendViewHolder(HallCommendAdapter hallcommendadapter)
	{
		adapter = hallcommendadapter;
	}
    RelativeLayout avatar1;
    RelativeLayout avatar2;
    RelativeLayout avatar3;
    LinearLayout itemLayout;
    TextView musicName1;
    TextView musicName2;
    TextView musicName3;
    TextView singerName1;
    TextView singerName2;
    TextView singerName3;
    
}
