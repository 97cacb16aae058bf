/*
 * Saves one badge off the UI thread, first to the activity's badgeCache and then to its
 * badgeHelper, both with the "weixin" tag; an exception in the first skips the second.
 */
package com.velvivex.activity;

class BadgeSaveThread extends Thread {

	public BadgeSaveThread(BadgeActivity activity, int badgeId, String badgeName) {
		mode = 0;
		text = "";
		this.activity = activity;
		mode = badgeId;
		text = badgeName;
	}

	public void run() {
		super.run();
		try {
			activity.badgeCache.addBadge(mode, text, "weixin");
			activity.badgeHelper.addBadge(mode, text, "weixin");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final BadgeActivity activity;
	private int mode;
	private String text;
}
