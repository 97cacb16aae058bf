/*
 * Fetches a page of duet entries for activity.relationId, then for each entry fetches its first
 * comments and appends them to the entry, and finally posts the whole list to the handler under
 * "list". All requests run one after another on this thread, so a page costs one list request plus
 * one comment request per entry.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Message;

import com.velvivex.api.HeChangClient;
import com.velvivex.api.MusicApi;
import com.velvivex.model.ChapterList;
import com.velvivex.util.Logger;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * 一起唱的评论
 */
class SongTogetherHistoryLoadThread extends Thread {

	SongTogetherHistoryLoadThread(SongTogetherHistoryActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			HeChangClient client = new HeChangClient();
			List models = client.fetchFullList(activity.relationId,
					activity.pageIndex, activity.pageSize);
			// Comments always start at offset 0 and use activity.pageSize as the count, whatever
			// pageIndex is.
			for (Iterator iterator = models.iterator(); iterator.hasNext(); ) {
				ChapterList model = (ChapterList) iterator.next();
				Logger.info("SongsTogtherHistory",
						(new StringBuilder(
								" comment count = "))
								.append(model.getCommentCount())
								.append(",uname = ")
								.append(model.getUserName())
								.toString());
				MusicApi musicApi = new MusicApi();
				List list = musicApi.getMusicComments(model
						.getId(), 0, activity.pageSize);
				model.getComments().addAll(list);
			}

			Bundle data = new Bundle();
			data.putSerializable("list", (Serializable) models);
			Message message = activity.handler.obtainMessage();
			message.setData(data);
			activity.handler.sendMessage(message);
		} catch (Exception e) {
			// Any failure, even in a single entry's comments, drops the whole page and sends an
			// empty what 0 message.
			activity.handler.sendEmptyMessage(0);
			e.printStackTrace();
		}
	}

	final SongTogetherHistoryActivity activity;
}
