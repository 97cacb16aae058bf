/*
 * Stores the gift picked in the gift list in the activity's selectedGift field, replacing any
 * earlier choice.
 */
package com.velvivex.activity;

import android.view.View;

import com.velvivex.adapter.OnItemSelectListener;
import com.velvivex.model.PagedResult;

class GiftItemSelectListener implements OnItemSelectListener {
	final XRoomLiveActivity activity;

	GiftItemSelectListener(XRoomLiveActivity act) {
		this.activity = act;
	}

	@Override
	public void onItemSelected(View view, PagedResult vo) {
		activity.selectedGift = vo;
	}
}
