/*
 * Fetches a list from noticeData for singerLevelScore in the background and replaces the
 * activity's playQueue with it, then signals the score handler with empty message 0.
 */
package com.velvivex.activity;

import android.os.AsyncTask;

class LoadValueTask extends AsyncTask<Object, Object, Object> {
	final PlayActivity activity;

	LoadValueTask(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			activity.playQueue = activity.noticeData.getPhotoList(activity.singerLevelScore);
			activity.scoreHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
