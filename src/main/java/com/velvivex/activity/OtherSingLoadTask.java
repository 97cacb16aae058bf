/*
 * Fetches ten results for songName, starting at offset pageIndex, in the background and sends them
 * to the activity's handler under "list".
 */
package com.velvivex.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.velvivex.model.MediaInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class OtherSingLoadTask extends AsyncTask {
	final SongOtherSingActivity activity;
	
	OtherSingLoadTask(SongOtherSingActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		List<MediaInfo> recordInfos = new ArrayList<MediaInfo>();
		
		// On failure the empty list is still sent, so the handler always runs and ends the loading
		// state.
		try {
			recordInfos = activity.repository.findOtherMusic(activity.songName, activity.pageIndex, 10);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("list", (Serializable) recordInfos);

		Message message = activity.handler.obtainMessage();
		message.setData(bundle);

		activity.handler.sendMessage(message);
		
		return null;
	}

}
