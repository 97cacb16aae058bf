/*
 * One receiver class serves three screens. Each constructor sets a single target and leaves the
 * other two null, so onReceive acts on exactly the screen that created it.
 */
package com.velvivex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives "com.wmusic.activities.SongRecomAction", which the download code sends while a song
 * downloads, when it ends and when one is cancelled, and shows the progress AppConfig now holds
 * on the screen that registered it: the recommended songs, the personal page's chorus list, or
 * the chorus button of a notification page.
 */
class SongRecomReceiver extends BroadcastReceiver {
	private PersonalMainPageActivity personalPage;
	private SongOrderActivity orderPage;
	private DynamicNotifThirdActivity notifPage;

	SongRecomReceiver(PersonalMainPageActivity activity) {
		this.personalPage = activity;
	}

	SongRecomReceiver(SongOrderActivity activity) {
		this.orderPage = activity;
	}

	SongRecomReceiver(DynamicNotifThirdActivity activity) {
		this.notifPage = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The targets are checked in a fixed order, but since only one is ever non-null the order
		// has no effect.
		if (orderPage != null) {
			orderPage.songAdapter.notifyDataSetChanged();
		} else if (personalPage != null) {
			// The chorus list gets its adapter only once its first page has loaded.
			if (personalPage.chorusMusicAdapter != null) {
				personalPage.chorusMusicAdapter.notifyDataSetChanged();
			}
		} else if (notifPage != null) {
			// The notification page rebuilds itself through init instead of refreshing an adapter.
			notifPage.init();
		}
	}
}
