/*
 * Credits the user for a share off the UI thread by calling addLevel, then addCredits, then
 * addBadge with the user id, action type and platform. An exception from one call skips the calls
 * after it.
 */
package com.velvivex.activity;

class ShareRecordThread extends Thread {
	final ShareActivity activity;

	public ShareRecordThread(ShareActivity act, int userId, String type, String platform) {
		activity = act;
		this.userId = userId;
		this.type = type;
		this.platform = platform;
	}

	private int userId;
	private String type;
	private String platform;

	@Override
	public void run() {
		super.run();
		try {
			activity.musicModel.addLevel(userId, type);
			activity.userModel.addCredits(userId, type);
			activity.settings.addBadge(userId, type, platform);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
