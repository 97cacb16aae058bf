/*
 * Click listener that passes the search result it was built with to LiveRoomAdapter.enterRoom when
 * its view is tapped.
 */
package com.velvivex.adapter;

import android.view.View;

import com.velvivex.model.BookSearchResult;

class BubbleClickListener implements View.OnClickListener {

	final LiveRoomAdapter panel;
	private final BookSearchResult item;

	BubbleClickListener(LiveRoomAdapter liveRoomAdapter,
	    BookSearchResult item) {
		panel = liveRoomAdapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		panel.enterRoom(item);
	}
}
