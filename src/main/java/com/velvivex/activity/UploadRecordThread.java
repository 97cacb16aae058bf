/*
 * Calls uploadHelper.updateMusicOpen on a background thread with the activity's userId, the int
 * title and the content box text, printing any exception.
 */
package com.velvivex.activity;

class UploadRecordThread extends Thread {

	private int title;

	final UpRecordActivity activity;

	public UploadRecordThread(UpRecordActivity activity, int title) {
		super();
		this.activity = activity;
		this.title = title;
	}

	@Override
	public void run() {
		super.run();
		try {
			activity.uploadHelper.updateMusicOpen(activity.userId, title,
					activity.contentEdit.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
