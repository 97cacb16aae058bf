/*
 * Holds a grid cell's icon and badge views so MenuSettingAdapter can reuse them from the cell's
 * tag.
 */
package com.velvivex.activity.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class MenuViewHolder {

	ImageView icon;
	TextView badge;
	final MenuSettingAdapter adapter;

	MenuViewHolder(MenuSettingAdapter menuSettingAdapter) {
		adapter = menuSettingAdapter;
	}
}
