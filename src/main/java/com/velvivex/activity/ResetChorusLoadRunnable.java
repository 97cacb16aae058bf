/*
 * Pull-to-refresh for chorus: zeroes chorusOffset and chorusFlag, starts FetchPhotoListThread and
 * ends the refresh indicator without waiting for the thread.
 */
package com.velvivex.activity;

class ResetChorusLoadRunnable implements Runnable {
		final PersonalMainPageActivity activity;
		ResetChorusLoadRunnable(PersonalMainPageActivity activity){
			this.activity= activity;
		}
		
		@Override
		public void run() {
			activity.chorusOffset = 0;
			activity.chorusFlag = 0;
			new FetchPhotoListThread(activity).start();
			activity.launchChorusRefresh.onRefreshComplete();
		}
	}
