/*
 * Opens the profile for the AuthorCard captured when the row was bound. Each bind creates a new
 * listener, so the card matches the row's current item.
 */
package com.velvivex.adapter;

import android.view.View;

import com.velvivex.model.AuthorCard;
import com.velvivex.util.DeviceUtil;

class ResponseClickListener implements View.OnClickListener {
	final DynamicResponseAdapter adapter;
	private final AuthorCard response;
	
	ResponseClickListener(DynamicResponseAdapter dynamicResponseAdapter, AuthorCard card) {
		adapter = dynamicResponseAdapter;
		response = card;
	}

	@Override
	public void onClick(View v) {
		DeviceUtil.openProfile(adapter.context, response.getPage());
	}
}
