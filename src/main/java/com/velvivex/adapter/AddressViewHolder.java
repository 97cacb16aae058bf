/*
 * Caches the header letter and name views of one address row, so a recycled row skips the view
 * lookup.
 */
package com.velvivex.adapter;

import android.widget.TextView;

class AddressViewHolder {
	/* 地区首字母 */
	public TextView alphaText;
	/* 行政区域名称 */
	public TextView nameText;
}
