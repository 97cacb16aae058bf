/*
 * Opens PersonalMainPageActivity for the tapped row and passes the row's getId value as the
 * "userId" extra.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.model.UserProfile2;
import com.velvivex.util.Logger;

class FansItemClickListener implements AdapterView.OnItemClickListener{
	final MeFansActivity activity;
	FansItemClickListener(MeFansActivity activity) {
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView parent, View view,
				int position, long id) {
		UserProfile2 model = null;

			// firstLoad decides which list the adapter is showing. It is the full fans list, or
			// the search results once SearchFansThread clears the flag, and position indexes that
			// list.
			if (activity.firstLoad) {
				model = activity.fansList.get(position);
			} else {
				model = activity.searchResult.get(position);
			}

			Logger.error("PersonalMainPageActivity---userId", model.getUserId() + "");
			Intent localIntent = new Intent();
			localIntent.setClass(activity, PersonalMainPageActivity.class);
			localIntent.putExtra("userId", model.getId());
			activity.startActivity(localIntent);
		}
}
