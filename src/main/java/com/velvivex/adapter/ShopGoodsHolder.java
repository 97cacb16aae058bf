/*
 * Caches a shop cell's six views and is stored as the cell's tag, so getView can refill recycled
 * cells without new lookups.
 */
package com.velvivex.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ShopGoodsHolder {

	public Button button;

	public ImageView image;
	public TextView nameView;

	public TextView priceView;
	public TextView expiresView;
	public ImageView useView;
	final ShopGoodsAdapter page;

	ShopGoodsHolder(ShopGoodsAdapter page) {
		this.page = page;
	}

}
