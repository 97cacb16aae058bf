/*
 * Holds the views of one ShopAdapter cell, kept as the cell's tag so recycled cells skip
 * findViewById.
 */
package com.velvivex.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ShopViewHolder {
		final ShopAdapter adapter;
		public ImageView image;
		public Button buyButton;
		public TextView nameView;
		public TextView priceView;
		public ImageView useIcon;//使用标志
		ShopViewHolder(ShopAdapter adapter){
			this.adapter=adapter;
		}
	}
