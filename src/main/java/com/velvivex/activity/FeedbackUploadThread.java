/*
 * Sends the recommended song's count and description as music feedback off the UI thread. Failures
 * are only printed.
 */
package com.velvivex.activity;

class FeedbackUploadThread extends Thread {
	final SongSingActivity activity;
	
	FeedbackUploadThread(SongSingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		super.run();
		
		try {
			activity.repository.submitFeedbackMusic(activity.recomSong.getCount(), activity.recomSong.getDesc());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
