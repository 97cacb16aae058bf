/*
 * Runs once per instance as a background thread, and startLoading only starts it, so each page
 * needs a new FlowerRecordLoader. pageIndex is a row offset that is read when run begins.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Message;

import java.io.Serializable;
import java.util.List;

/**
 * Loads one page (10 rows from pageIndex) of the flower log of songId and hands it to
 * recordHandler under "list". A failed request sends an empty message 0.
 */
class FlowerRecordLoader extends Thread {
	final FlowerRecordActivity activity;

	FlowerRecordLoader(FlowerRecordActivity activity) {
		this.activity = activity;
	}

	public void startLoading() {
		start();
	}

	public void run() {
		super.run();
		try {
			List records = activity.flowerLoader.getFlowerLogList(activity.songId,
					activity.pageIndex, 10);
			Bundle data = new Bundle();
			// The cast needs getFlowerLogList to return a List that is also Serializable, because
			// the Bundle stores it that way.
			data.putSerializable("list", (Serializable) records);
			Message message = activity.recordHandler.obtainMessage();
			message.setData(data);
			activity.recordHandler.sendMessage(message);
		} catch (Exception e) {
			// The empty message carries no data, which FlowerRecordHandler reads as a null list
			// and the end of paging.
			activity.recordHandler.sendEmptyMessage(0);
			e.printStackTrace();
		}
	}
}
