/*
 * The SongSingActivity is held only as the context for the toasts. Any "state" other than 1,
 * including a missing extra (read as 0), takes the unplugged branch.
 */
package com.velvivex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Receives "android.intent.action.HEADSET_PLUG" while the singing screen is shown. The extra
 * "state" is 1 when a headset is plugged in and 0 when it is pulled out. The broadcast is sticky,
 * so registering delivers the current state at once; that first one is not announced, since the
 * screen already shows its own hint when it opens.
 */
class HeadsetReceiver extends BroadcastReceiver {
	final SongSingActivity activity;

	HeadsetReceiver(SongSingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// isInitialStickyBroadcast is true only for the delivery made at registration, so later
		// plug events still reach the toasts.
		if (isInitialStickyBroadcast()) {
			return;
		}
		if (intent.getIntExtra("state", 0) == 1) {
			Toast.makeText(activity, "耳机已插入", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "耳机已拔出，录歌时插入耳机效果会更好哟!", Toast.LENGTH_SHORT).show();
		}
	}
}
