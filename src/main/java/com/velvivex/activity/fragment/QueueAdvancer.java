/*
 * Finish callback for the scrolling room text that shows the next entry from joinedRooms and moves
 * each shown entry into visitedRooms. When joinedRooms runs dry, the visited entries are moved
 * back so the text keeps cycling.
 */
package com.velvivex.activity.fragment;

import android.text.TextUtils;

import com.velvivex.util.OnFinishCallback;

class QueueAdvancer implements OnFinishCallback {
	final RoomHomeFragment fragment;

	QueueAdvancer(RoomHomeFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		// E.g. joined {} and visited {a, b} become joined {a, b}, visited {}; if a comes first it
		// is shown, leaving joined {b}, visited {a}.
		if (RoomHomeFragment.joinedRooms.isEmpty() && !RoomHomeFragment.visitedRooms.isEmpty()) {
			RoomHomeFragment.joinedRooms.addAll(RoomHomeFragment.visitedRooms);
			RoomHomeFragment.visitedRooms.clear();
		}
		if (!RoomHomeFragment.joinedRooms.isEmpty()) {
			String next = RoomHomeFragment.joinedRooms.iterator().next();
			RoomHomeFragment.joinedRooms.remove(next);
			if (!TextUtils.isEmpty(next)) {
				RoomHomeFragment.visitedRooms.add(next);
			}
			fragment.startDynamicText(next);
		}
	}
}
