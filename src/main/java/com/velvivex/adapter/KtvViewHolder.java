package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views for KtvAdapter, stored as each new row's tag.
 */
class KtvViewHolder {
	/* image */
	public ImageView picture;
	/* ktv name */
	public TextView nameText;
	/* ktv price */
	public TextView priceText;
	/* ktv place */
	public TextView placeText;
	/* ktv distance */
	public TextView distanceText;
}
