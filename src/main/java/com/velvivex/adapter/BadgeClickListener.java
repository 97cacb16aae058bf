/*
 * Opens BadgeActivity for one badge and tells it whether the badge is owned. Ownership is checked
 * at click time against the adapter's current owned list, by equal sort order rather than object
 * identity.
 */
package com.velvivex.adapter;

import android.content.Intent;
import android.view.View;

import com.velvivex.activity.BadgeActivity;
import com.velvivex.model.MenuItem;

class BadgeClickListener implements android.view.View.OnClickListener {
	final BadgeAdapter adapter;
	private final MenuItem badge;

	BadgeClickListener(BadgeAdapter adapter, MenuItem badge) {
		this.adapter = adapter;
		this.badge = badge;
	}

	@Override
	public void onClick(View v) {
		boolean isHas = false;
		final int length2 = adapter.ownedBadges.size();
		for (int i = 0; i < length2; i++) {
			MenuItem b = (MenuItem) adapter.ownedBadges.get(i);
			if (b.getSortOrder() == badge.getSortOrder()) {
				isHas = true;
				break;
			}
		}
		Intent intent = new Intent();
		intent.setClass(adapter.context, BadgeActivity.class);
		// The keys "isHas" and "badgeVo" are the names the receiving activity must read.
		intent.putExtra("isHas", isHas);
		intent.putExtra("badgeVo", badge);
		adapter.context.startActivity(intent);
	}
}
