/*
 * Appends the list carried under "list" to the favorites data, clearing the data first when
 * needReload is set. It then redraws the adapter and ends the pull-to-refresh state.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

import com.velvivex.model.UserProfile;

import java.util.List;

class PlayListRefreshHandler extends Handler {
   
    
    PlayListRefreshHandler(PlayListActivity activity) {
		super();
		this.activity = activity;
	}

	final PlayListActivity activity;


    @Override
    public void handleMessage(Message msg) {
    	if(activity.needReload){
    		activity.albumOfMeData.clear();
    		activity.needReload = false;
    	}
		@SuppressWarnings("unchecked")
		List<UserProfile> data = (List<UserProfile>)(msg.getData().getSerializable("list"));
		// A null list, as from an empty message, keeps the current items and still ends the
		// refresh.
		if(data != null){
			activity.albumOfMeData.addAll(data);
		}
		activity.albumOfMeAdapter.notifyDataSetChanged();
		activity.albumOfMeListView.onRefreshComplete();
    }
}
