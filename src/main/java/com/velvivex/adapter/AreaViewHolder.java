/*
 * Holds the name view of one area row, so recycled rows can be filled without another lookup.
 */
package com.velvivex.adapter;

import android.widget.TextView;

class AreaViewHolder {
	/* 行政区域名称 */
	public TextView nameText;
}
