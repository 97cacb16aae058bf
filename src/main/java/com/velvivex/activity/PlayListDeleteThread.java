package com.velvivex.activity;

/**
 * Removes the given favorites off the UI thread, then reloads the favorites list.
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
		// Failures are only logged; the list is reloaded either way, so it shows what is stored.
		try {
			activity.songCache.deleteCollect(songIds, listId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.call();
			}
		});
	}
}
