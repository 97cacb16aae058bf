/*
 * Click listener that passes its stored search result to LiveRoomAdapter.enterRoom, the same
 * action BubbleClickListener performs.
 */
package com.velvivex.adapter;

import android.view.View;

import com.velvivex.model.BookSearchResult;

class SendRetryClickListener implements View.OnClickListener {
	final LiveRoomAdapter panel;
	private final BookSearchResult item;

	SendRetryClickListener(LiveRoomAdapter liveRoomAdapter,
	    BookSearchResult item) {
		panel = liveRoomAdapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		panel.enterRoom(item);
	}
}
