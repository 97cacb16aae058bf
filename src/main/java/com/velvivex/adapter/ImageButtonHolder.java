/*
 * Holds a recharge cell's button and image, with a link to its RechargeAdapter.
 */
package com.velvivex.adapter;

import android.widget.Button;
import android.widget.ImageView;

class ImageButtonHolder {
	public Button button;

	public ImageView image;
	final RechargeAdapter page;

	ImageButtonHolder(RechargeAdapter page) {
		this.page = page;
	}
}
