/*
 * Tapping a fan opens that user's page through DeviceUtil, using getUserId() of the fansList2
 * entry at the tapped position. It then finishes this activity and requests a garbage collection.
 */
package com.velvivex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.velvivex.model.UserProfile2;
import com.velvivex.util.DeviceUtil;

class FansItemClickListener2 implements AdapterView.OnItemClickListener {

	final PersonalMainPageActivity activity;

	FansItemClickListener2(PersonalMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int pos, long l) {
		UserProfile2 wi = ((UserProfile2) activity.fansList2.get(pos));
		DeviceUtil.openUserPage(activity, wi.getUserId());
		activity.finish();
		System.gc();
	}
}
