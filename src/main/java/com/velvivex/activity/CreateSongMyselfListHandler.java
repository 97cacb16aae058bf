/*
 * Receives pages from CreateSongLoadThread and merges them into the song list of the tab current
 * when the message arrives. Tab 1 uses fireSongs and any other tab uses newSongs. When a
 * pull-to-refresh has set loading, the old list is cleared once and the flag reset, so later pages
 * append. The adapter is then pointed at that list and redrawn, and the list view's refresh
 * indicator is ended.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;

class CreateSongMyselfListHandler extends Handler {
	final CreateSongMyselfListActivity activity;
	
	CreateSongMyselfListHandler(CreateSongMyselfListActivity activity) {
		this.activity = activity;
	}
	
	  @Override  
      public void handleMessage(Message msg) {  
          Bundle b = msg.getData();   
          List list = (List) b.getSerializable("list");  
          if(activity.currentTab == 1)
          {
        	  if(activity.loading)
              {
        		  activity.fireSongs.clear();
     			activity.loading = false;
              }
        	  // A null or missing "list" entry leaves the current songs unchanged but still ends
        	  // the refresh.
        	  if(list != null){
        		  activity.fireSongs.addAll(list);   
	          }
        	  activity.adapter.setMusicList(activity.fireSongs);
          }else
          {
        	  if(activity.loading)
              {
        		  activity.newSongs.clear();
     			activity.loading = false;
              }
        	  if(list != null){
        		  activity.newSongs.addAll(list);   
	          }
        	  activity.adapter.setMusicList(activity.newSongs);
          }
          activity.adapter.notifyDataSetChanged();
          activity.listView.refreshComplete(); 
          
      }  
}
