/*
 * Holds a singer row's name and letter-header views for reuse.
 */
package com.velvivex.adapter;

import android.widget.TextView;

/** 自定义控件集合 */
	class SingerListViewHolder { 
		public TextView nameView; 
		public TextView alphaView;
	}
