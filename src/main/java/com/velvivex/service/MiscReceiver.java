/*
 * A receiver built around a MusicPlayerService that it keeps in a field; its onReceive ignores
 * every broadcast.
 */
package com.velvivex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MiscReceiver extends BroadcastReceiver {
	final MusicPlayerService service;
	public MiscReceiver(MusicPlayerService service) {
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
