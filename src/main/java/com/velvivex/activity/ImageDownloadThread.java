/*
 * Downloads the activity's imageUrl into the root of external storage, under the file name taken
 * from the URL, and hands the progress dialog to the download helper. On success, message 110
 * carrying the File goes to the activity's handler; when the helper returns null, message 120 goes
 * without a file. The dialog is dismissed from this worker thread in both cases.
 */
package com.velvivex.activity;

import android.os.Environment;
import android.os.Message;

import com.velvivex.util.DownloadUtil;

import java.io.File;

class ImageDownloadThread extends Thread {
	final SdCardExportListener owner;

	ImageDownloadThread(SdCardExportListener owner) {
		this.owner = owner;
	}

	public void run() {
		// 存储为照片
		String fileName = DownloadUtil.getFileName(owner.activity.imageUrl);
		File file = new File(Environment.getExternalStorageDirectory(),
				fileName);
		File imageFile = DownloadUtil.downloadFile(owner.activity.imageUrl,
				file.getAbsolutePath(), owner.activity.progressDialog);

		if (imageFile != null) {
			Message m2 = Message.obtain();
			m2.what = 110;
			m2.obj = imageFile;
			owner.activity.handler.sendMessage(m2);
		} else {
			Message m2 = Message.obtain();
			m2.what = 120;
			owner.activity.handler.sendMessage(m2);
		}
		owner.activity.progressDialog.dismiss();
	}
}
