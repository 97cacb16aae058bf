/*
 * Any message shows a toast saying backing-track playback failed and the file should be deleted
 * and downloaded again, then closes the sing screen.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PlayErrorHandler extends Handler {
	final SongSingActivity activity;
	
	PlayErrorHandler(SongSingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Toast.makeText(activity, "伴奏播放失败,请删除后重新下载!",
				Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
