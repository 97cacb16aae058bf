/*
 * Keeps the two-button header in step with the pager. On each page change it records the index in
 * pageIndex, which the clear dialog reads to choose what to delete. It swaps the selected and
 * unselected backgrounds and text colors of the all-songs and favorites buttons. On the favorites
 * page it shows a toast when the user is not logged in.
 */
package com.velvivex.activity;

import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.velvivex.R;
import com.velvivex.util.DialogHelper;

class PlayListPageChangeListener implements ViewPager.OnPageChangeListener {

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		// This is stored before the switch, so it is updated even for indexes other than 0 and 1.
		activity.pageIndex = index;
		switch (index) {
		case 0:
			activity.allSongButton
					.setBackgroundResource(R.drawable.playlist_all_song_selected);
			activity.favoriteSongButton
					.setBackgroundResource(R.drawable.playlist_favorite_song_unselected);
			activity.allSongButton.setTextColor(activity.getResources()
					.getColor(R.color.white));
			activity.favoriteSongButton.setTextColor(activity.getResources()
					.getColor(R.color.song_order_navbar));
			break;
		case 1:
			activity.allSongButton
					.setBackgroundResource(R.drawable.playlist_all_song_unselected);
			activity.favoriteSongButton
					.setBackgroundResource(R.drawable.playlist_favorite_song_selected);
			activity.allSongButton.setTextColor(activity.getResources()
					.getColor(R.color.song_order_navbar));
			activity.favoriteSongButton.setTextColor(activity.getResources()
					.getColor(R.color.white));
			// Only a toast is shown; the page still switches and nothing is loaded here.
			boolean logined = DialogHelper.isLoggedIn(activity.context);
			if (!logined) {
				Toast.makeText(activity, "请登录后，获取收藏列表！", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}

	}

	PlayListPageChangeListener(PlayListActivity activity) {
		this.activity = activity;
	}

	final PlayListActivity activity;
}
