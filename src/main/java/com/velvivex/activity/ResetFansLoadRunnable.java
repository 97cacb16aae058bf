/*
 * Pull-to-refresh for fans: zeroes fansOffset and fansFlag, starts LoadFeedThread and ends the
 * refresh indicator without waiting for it.
 */
package com.velvivex.activity;

class ResetFansLoadRunnable implements Runnable{
    	final PersonalMainPageActivity activity;
    	ResetFansLoadRunnable(PersonalMainPageActivity activity){
    		this.activity= activity;
    	}
		@Override
		public void run() {
			activity.fansOffset = 0;
			activity.fansFlag = 0;
			new LoadFeedThread(activity).start();
			activity.fansRefresh.onRefreshComplete();
		}
		
	}
