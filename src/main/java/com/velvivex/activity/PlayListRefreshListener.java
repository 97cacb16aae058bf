/*
 * Sets the activity's loaded flag, which PlayListFavoriteHandler reads and resets, then calls
 * loadFavorites.
 */
package com.velvivex.activity;

import com.velvivex.view.Callback;

class PlayListRefreshListener implements Callback {

	PlayListRefreshListener(PlayListActivity activity) {
		this.activity = activity;
	}

	final PlayListActivity activity;

	@Override
	public void call() {
		activity.loaded = true;
		activity.loadFavorites();
	}
}
