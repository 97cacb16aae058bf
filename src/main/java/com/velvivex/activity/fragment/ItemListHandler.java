/*
 * Applies item list updates for the fragment on the handler's thread. Code 1000 copies the
 * fragment's items into its adapter and redraws, code 1001 ends the refresh animation, and other
 * codes are ignored.
 */
package com.velvivex.activity.fragment;

import android.os.Handler;
import android.os.Message;

class ItemListHandler extends Handler {
	final ItemListFragment fragment;

	ItemListHandler(ItemListFragment itemListFragment) {
		fragment = itemListFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			fragment.adapter.setItems(fragment.items);
			fragment.adapter.notifyDataSetChanged();
			break;
		case 1001:
			fragment.refreshView.onRefreshComplete();
			break;
		default:
			break;
		}
	}
}
