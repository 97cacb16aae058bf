/*
 * Holds the single label view of one GiftGridAdapter row.
 */
package com.velvivex.adapter;

import android.widget.TextView;

class SingleTextHolder {
	final GiftGridAdapter adapter;

	SingleTextHolder(GiftGridAdapter owner) {
		this.adapter = owner;
	}

	TextView label;
}
