/*
 * Fetches up to ten banners in the background and builds the banner pager from them.
 * doInBackground returns the list, which is empty on failure. onPostExecute passes it to
 * showPages, which inflates one page view and one indicator dot per banner and refreshes the
 * adapter. If any banner exists, showPages also shows the channel layout and starts
 * BannerScrollRunnable on a Handler created on the UI thread.
 */
package com.velvivex.activity;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.velvivex.R;

import java.util.ArrayList;
import java.util.List;

class OrderPagesTask extends AsyncTask {
	final SongOrderActivity activity;
	
	OrderPagesTask(SongOrderActivity activity) {
		this.activity = activity;
	}

	protected List fetchSongs(String... args) {
		List songList = new ArrayList();

		try {
			songList = activity.dataStore.getBanzouBanners(0, 10);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return songList;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The varargs are copied into a String[], which fetchSongs ignores.
		return fetchSongs(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	protected void showPages(List songs) {
		super.onPostExecute(songs);

		activity.pageViews = songs;

		for (int i = 0; i < songs.size(); i++) {
			activity.pendingSongs.add(activity.layoutInflater.inflate(R.layout.song_order_activity_page, null));
			activity.orderPageView = (ImageView) ((View) activity.pendingSongs.get(i)).findViewById(R.id.imvOrderPage);
			// The activity handles clicks on every banner image.
			activity.orderPageView.setOnClickListener(activity);

			ImageView page = new ImageView(activity);
			page.setBackgroundResource(R.drawable.piccontroller_otherpage);

			activity.viewGroupLayout.addView(page);
			activity.pageIndicators.add(page);
		}

		activity.songPagerAdapter.notifyDataSetChanged();

		if (songs.size() != 0) {
			if (songs.size() > 0) {
				activity.isSearchShown = true;
				activity.channelLayout.setVisibility(View.VISIBLE);
			}

			Handler handler = new Handler();
			handler.post(new BannerScrollRunnable(this, songs, handler));
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		showPages((List) result);
	}
}
