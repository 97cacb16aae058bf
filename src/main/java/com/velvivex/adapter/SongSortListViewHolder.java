/*
 * Holds a category row's name and icon views for reuse.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

	/** 自定义控件集合 */
		class SongSortListViewHolder { 
			public TextView nameView;
			public ImageView iconView;
		}
