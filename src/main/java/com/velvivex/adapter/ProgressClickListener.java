/*
 * Listener that getView assigns when a row's download flag is true; its onClick takes no action.
 */
package com.velvivex.adapter;

import android.view.View;

// 显示进度
class ProgressClickListener implements View.OnClickListener {

	final DynamicFollowedAdapter adapter;

	ProgressClickListener(DynamicFollowedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}

}
