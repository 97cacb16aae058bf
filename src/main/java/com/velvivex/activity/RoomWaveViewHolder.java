/*
 * Holds the views of one room row in RoomWaveActivity so they are looked up only once. The fields
 * start null and are assigned from outside this class.
 */
package com.velvivex.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RoomWaveViewHolder {
	final RoomWaveActivity activity;
	RelativeLayout container;
	ImageView avatarView;
	TextView titleView;
	TextView countView;
	TextView subtitleView;
	TextView statusView;

	RoomWaveViewHolder(RoomWaveActivity act) {
		activity = act;
	}

}
