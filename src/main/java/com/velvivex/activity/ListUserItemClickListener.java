/*
 * Handles taps on the user ranking list: a CacheEntry row opens that user's
 * PersonalMainPageActivity, and any other row is treated as a UserDetail whose getSignature()
 * value is passed to DeviceUtil.dial.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.model.CacheEntry;
import com.velvivex.model.UserDetail;
import com.velvivex.util.DeviceUtil;

/*
	 *单击列表项跳转到个人主页或拨号
	 */
class ListUserItemClickListener implements AdapterView.OnItemClickListener {

	final ListUserActivity activity;

	ListUserItemClickListener(ListUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Compares exact classes, so a subclass of CacheEntry takes the else branch, and any row
		// that is not a UserDetail fails the cast there.
		if (activity.items.get(position).getClass() == CacheEntry.class) {
			CacheEntry cache = (CacheEntry) activity.items.get(position);
			Intent intent = new Intent();
			intent.setClass(activity, PersonalMainPageActivity.class);
			intent.putExtra("userId", cache.getUserId());
			activity.startActivity(intent);
		} else {
			UserDetail userDetail = (UserDetail) activity.items.get(position);
			DeviceUtil.dial(activity, userDetail.getSignature());
		}
	}

}
