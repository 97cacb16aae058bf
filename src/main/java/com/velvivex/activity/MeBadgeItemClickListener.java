/*
 * Opens BadgeActivity for the tapped badge, passing the MenuItem as "badgeVo" and an "isHas" flag.
 * position is used as an index into earnedBadges.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.model.MenuItem;

class MeBadgeItemClickListener implements AdapterView.OnItemClickListener {
	
	final MeBadgeActivity activity;
	MeBadgeItemClickListener(MeBadgeActivity act) {
		this.activity=act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		boolean isHas = false;
		MenuItem item = activity.earnedBadges.get(position);
		for (int i = 0; i < activity.allBadges.size(); i++) {
			// isHas is true when any entry in allBadges has the same sort order as the tapped
			// item; matching is by sort order only, and the loop stops at the first match.
			if (activity.allBadges.get(i).getSortOrder() == item.getSortOrder()) {
				isHas = true;
				break;
			}
		}
		Intent intent = new Intent();
		intent.setClass(activity, BadgeActivity.class);
		intent.putExtra("isHas", isHas);
		intent.putExtra("badgeVo", item);
		activity.startActivity(intent);
	}
}
