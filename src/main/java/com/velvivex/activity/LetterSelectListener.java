/*
 * Jumps the singer list to the first row of a chosen index letter, shows that letter in the
 * overlay, and schedules refreshTask to run one second later.
 */
package com.velvivex.activity;

import android.view.View;

import com.velvivex.view.SelectionListener;

class LetterSelectListener implements SelectionListener {
	final SingerListActivity activity;

	LetterSelectListener(SingerListActivity singerListActivity) {
		activity = singerListActivity;
	}

	@Override
	public void onSelected(String letter) {
		// Letters with no entry in letterIndex are ignored, so selecting a letter with no singers
		// does nothing.
		if (activity.letterIndex.get(letter) != null) {
			int index = (Integer) activity.letterIndex.get(letter);
			activity.singerListView.setSelection(index);
			activity.overlayText.setText(activity.letters[index]);
			activity.overlayText.setVisibility(View.VISIBLE);
			// Removing the pending task first restarts the one-second timer, so a run of
			// selections keeps the overlay up until one second after the last one.
			activity.uiHandler.removeCallbacks(activity.refreshTask);
			activity.uiHandler.postDelayed(activity.refreshTask, 1000L);
		}
	}
}
