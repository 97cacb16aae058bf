/*
 * Pull-to-refresh callback: it sets loading so the handler clears the old list, resets the current
 * tab's offset (firePage for tab 1, newPage otherwise) to 0 and reloads.
 */
package com.velvivex.activity;

import com.velvivex.view.Callback;

/**
 * 创建歌曲刷新
 *
 */
class CreateSongRefreshListener implements Callback {
	final CreateSongMyselfListActivity activity;
	
	CreateSongRefreshListener(CreateSongMyselfListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void call() {
         activity.loading = true;
         if(activity.currentTab == 1)
         {
        	 activity.firePage = 0;
		      activity.loadSongs("");
         }else
         {
        	activity.newPage = 0;
  		    activity.loadSongs("");
         }
	}
}
