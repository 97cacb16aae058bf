/*
 * Reports an upload by whether activity.song is set; the message itself is not read. On success it
 * toasts, calls shareToAllPlatforms, updates the local row unless singMode is 3, clears the user's
 * cache and finishes. Otherwise it only toasts a failure.
 */
package com.velvivex.activity;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velvivex.util.DeviceUtil;

class UploadResultHandler extends Handler {
	final UpRecordActivity activity;

	UploadResultHandler(UpRecordActivity activity) {
		this.activity = activity;
	}

	/**
	 * shows the upload result and marks the local song as uploaded
	 */
	@Override
	public void handleMessage(Message msg) {
		if (activity.song != null) {
			Toast.makeText(activity, "上传成功！", Toast.LENGTH_SHORT).show();
			activity.shareToAllPlatforms();
			if (activity.singMode != 3) {
				ContentValues values = new ContentValues();
				values.put("objSong", activity.song.getExtra());
				values.put("isUpload", 1);
				// The row whose _id equals songRecord's song id gets the returned song's extra
				// data in objSong and isUpload set to 1.
				activity.database.update("song_by_me", values, "_id=?", new String[] { activity.songRecord
						.getSongId() });
			}
			DeviceUtil.clearCache(activity, activity.userId);
			activity.finish();
		} else {
			Toast.makeText(activity, "上传失败！", Toast.LENGTH_SHORT).show();
		}
	}
};
