/*
 * Holds the name view of one sub-area row, so a recycled row can be filled directly.
 */
package com.velvivex.adapter;

import android.widget.TextView;

class SubAreaViewHolder {
	/* 街区名称 */
	public TextView nameText;
}
