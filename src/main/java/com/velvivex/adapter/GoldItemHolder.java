/*
 * Holds the price button and image of one gold grid cell; it is stored as the cell's tag so the
 * cell can be reused.
 */
package com.velvivex.adapter;

import android.widget.Button;
import android.widget.ImageView;

class GoldItemHolder {
	public Button button;

	public ImageView image;
	final GoldRechargeAdapter page;

	GoldItemHolder(GoldRechargeAdapter page) {
		this.page = page;
	}
}
