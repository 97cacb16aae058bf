/*
 * Hides the overlay letter hint; LetterSelectListener posts this through refreshTask one second
 * after showing the hint.
 */
package com.velvivex.activity;

import android.view.View;

class HideHintRunnable implements Runnable {
	final SingerListActivity activity;

	HideHintRunnable(SingerListActivity singerListActivity) {
		activity = singerListActivity;
	}

	@Override
	public void run() {
		activity.overlayText.setVisibility(View.GONE);
	}
}
