/*
 * Receives broadcasts and compares the action with one fixed string, but does nothing in either
 * case.
 */
package com.velvivex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SkinDownloadTask extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("com.wmusic.activivies.SongRecomExtraAction")){ 
			
		}
	}

}
