/*
 * Loads one page of songs for the activity's classifyName, starting at pageIndex and asking for 15
 * rows, and sends them to the handler.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class SongSortLoadThread extends Thread {
	SongSortLoadThread(SongSortActivity activity) {
		this.activity = activity;
	}

	public void startLoading() {
		start();
	}

	public void run() {
		super.run();
		try {
			List list = new ArrayList();
			list = activity.repository.getMusicByTag(activity.classifyName,
					activity.pageIndex, 15);
			Message message = activity.handler.obtainMessage();
			Bundle data = new Bundle();
			// The list goes under the "list" key that SongSortHandler reads; on any exception the
			// handler instead gets an empty what 0 message, which it treats as no rows.
			data.putSerializable("list", (Serializable) list);
			message.setData(data);
			activity.handler.sendMessage(message);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(0);
			e.printStackTrace();
		}
	}

	final SongSortActivity activity;
}
