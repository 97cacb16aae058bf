/*
 * Records the rewards of one share on a background thread. It calls addLevel, addCredits and
 * addBadge, in that order, with the id passed as shareType (the callers here pass the user's id)
 * and the action; addBadge also gets the platform. An exception in one call skips the calls after
 * it and is printed.
 */
package com.velvivex.activity;

class ShareRecordThread2 extends Thread {

	final UpRecordActivity activity;

	private int shareType;

	private String action;

	private String platform;

	public ShareRecordThread2(UpRecordActivity activity, int shareType,
			String action, String platform) {
		super();
		this.activity = activity;
		this.shareType = shareType;
		this.action = action;
		this.platform = platform;
	}

	@Override
	public void run() {
		super.run();
		try {
			activity.downloadHelper.addLevel(shareType, action);
			activity.netHelper.addCredits(shareType, action);
			activity.appConfig.addBadge(shareType, action, platform);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
