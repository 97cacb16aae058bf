/*
 * Rotates the order screen's banner every four seconds. Each pass shows the banner at bannerIndex,
 * loads its image into the matching page view, moves the pager there and advances the index with
 * wrap-around. It writes bannerInfo, bannerIndex and currentTab on the activity, which the page
 * listener also reads or sets.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.velvivex.R;
import com.velvivex.model.PageIndicator;
import com.velvivex.util.BitmapDownloader;

import java.util.List;

class BannerScrollRunnable implements Runnable {
	final OrderPagesTask owner;
	private final List songList;
	private final Handler handler;

	BannerScrollRunnable(OrderPagesTask owner, List songList, Handler handler) {
		this.owner = owner;
		this.songList = songList;
		this.handler = handler;
	}

	@Override
	public void run() {
		if (this.owner.activity.isResumed == true) {
			this.owner.activity.bannerInfo = ((PageIndicator) this.songList.get(this.owner.activity.bannerIndex));
			this.owner.activity.highlightPage(this.owner.activity.bannerIndex);

			String songUrl = "http://file.example/"
					+ this.owner.activity.bannerInfo.getHint();

			BitmapDownloader.loadWithAnimation(songUrl, (ImageView) ((View) this.owner.activity.pendingSongs.get(this.owner.activity.bannerIndex)).findViewById(R.id.imvOrderPage), 5);
			this.owner.activity.songViewPager.setCurrentItem(this.owner.activity.bannerIndex);
			this.owner.activity.currentTab = this.owner.activity.bannerInfo.getTotal();

			// With three banners the index runs 0, 1, 2, 0 and so on.
			this.owner.activity.bannerIndex += 1;
			if (this.owner.activity.bannerIndex >= this.songList.size()) {
				this.owner.activity.bannerIndex = 0;
			}

			// With a single banner the first pass clears isResumed, so later passes skip the
			// update while the loop keeps rescheduling.
			if (this.songList.size() == 1) {
				this.owner.activity.isResumed = false;
			}
		}
		// Reposts even when isResumed is false, so the loop never stops on its own.
		this.handler.postDelayed(this, 4000L);
	}
}
