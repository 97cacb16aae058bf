/*
 * Caches a badge cell's ImageView so recycled cells skip findViewById.
 */
package com.velvivex.adapter;

import android.widget.ImageView;

class BadgeViewHolder {
	final BadgeAdapter adapter;

	public ImageView icon;

	BadgeViewHolder(BadgeAdapter adapter) {
		this.adapter = adapter;
	}
}
