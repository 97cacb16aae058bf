/*
 * Jumps the city list to the first row of the picked index letter and shows that letter in the
 * overlay. It then schedules addressUpdater one second later, removing any pending run first so
 * that quick successive picks leave one callback queued. Letters with no entry in addressMap are
 * ignored.
 */
package com.velvivex.activity;

import android.view.View;

import com.velvivex.view.SelectionListener;

class CityLetterSelectListener implements SelectionListener {
	FindKTVAddressActivity activity;

	CityLetterSelectListener(FindKTVAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(String s) {
		if (activity.addressMap.get(s) != null) {
			int position = activity.addressMap.get(s);
			activity.addressListView.setSelection(position);
			String letter = activity.addressTypes[position];
			activity.overlayText.setText(letter.toString());
			activity.overlayText.setVisibility(View.VISIBLE);
			activity.handler.removeCallbacks(activity.addressUpdater);
			activity.handler.postDelayed(activity.addressUpdater, 1000);
		}
	}
}
