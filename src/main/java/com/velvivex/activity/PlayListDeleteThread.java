package com.velvivex.activity;

/**
 * Removes the given favorites off the UI thread.
 */
class PlayListDeleteThread extends Thread {
	private int listId;
	private String songIds;

	public PlayListDeleteThread(PlayListActivity activity, int listId,
			String songIds) {
		super();
		this.activity = activity;
		this.listId = listId;
		this.songIds = songIds;
	}
	final PlayListActivity activity;
	@Override
	public void run() {
		super.run();
		// Failures are only logged, and this thread does not reload the list.
		try {
			activity.songCache.deleteCollect(songIds, listId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
