/*
 * Forwards a song row's send-button click to the adapter's LiveItemClickListener, with a null
 * parent and id 0.
 */
package com.velvivex.adapter;

import android.view.View;

class SendClickListener implements View.OnClickListener {
	final VodListAdapter adapter;

	private final int position;

	SendClickListener(VodListAdapter owner,int position) {
		adapter = owner;
		this.position = position;
	}

	public void onClick(View view) {
		adapter.listener.onItemClick(null, view, position, 0);
	}
}
