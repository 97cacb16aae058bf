/*
 * Keeps one song row's name, singer and send button views for VodListAdapter reuse.
 */
package com.velvivex.adapter;

import android.widget.Button;
import android.widget.TextView;

class VodHolder {
	final VodListAdapter adapter;

	VodHolder(VodListAdapter owner) {
		this.adapter = owner;
	}

	TextView musicName;
	TextView songerName;
	Button sendButton;
}
