/*
 * Holds the child views of one DynamicNotifAdapter row, so rebinding a recycled row skips repeated
 * view lookups.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class NotifAdapterHolder {
	final DynamicNotifAdapter adapter;

	LinearLayout container;
	ImageView avatar;
	TextView content;
	TextView type;
	TextView count;
	
	NotifAdapterHolder(DynamicNotifAdapter dynamicNotifAdapter) {
		adapter = dynamicNotifAdapter;
	}
}
