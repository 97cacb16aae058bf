/*
 * Listener that getView sets on a downloaded row whose saved progress is not 100; its onClick
 * takes no action.
 */
package com.velvivex.adapter;

import android.view.View;

// 下载等待
class PendingClickListener implements View.OnClickListener {

	final DynamicFollowedAdapter adapter;

	PendingClickListener(DynamicFollowedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}

}
