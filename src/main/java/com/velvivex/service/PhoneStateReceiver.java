/*
 * Pauses the MusicPlayerService's static player when the phone rings or a call is answered,
 * reading the call state from TelephonyManager rather than from the intent. Both cases check for a
 * null player and pause it only while it is playing. The idle state does nothing, so playback is
 * not resumed here.
 */
package com.velvivex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class PhoneStateReceiver extends BroadcastReceiver {
	final MusicPlayerService service;

	public PhoneStateReceiver(MusicPlayerService service) {
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		switch (tm.getCallState()) {
		case TelephonyManager.CALL_STATE_IDLE: // 挂机
			if (MusicPlayerService.player != null) {
			}
			break;
		case TelephonyManager.CALL_STATE_RINGING: // 响铃:
			if (MusicPlayerService.player != null && MusicPlayerService.player.isPlaying()) {
				MusicPlayerService.player.pause();
			}

			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:// 电话进入接听状态
			if (MusicPlayerService.player != null && MusicPlayerService.player.isPlaying()) {
				MusicPlayerService.player.pause();
			}

			break;
		}
	}

}
