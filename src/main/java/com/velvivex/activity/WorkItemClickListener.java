/*
 * Tapping an item opens the work whose id comes from originalList2 at the tapped position. This
 * activity stays open, unlike with the user-page listeners.
 */
package com.velvivex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.velvivex.model.LyricBlock;
import com.velvivex.util.DeviceUtil;

class WorkItemClickListener implements AdapterView.OnItemClickListener {
	final PersonalMainPageActivity activity;

	WorkItemClickListener(PersonalMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int pos, long l) {
		LyricBlock wi = ((LyricBlock) activity.originalList2.get(pos));
		DeviceUtil.openWork(activity, wi.getWorkId());

	}

}
