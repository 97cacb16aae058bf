/*
 * Downloads a zip archive from the given URL on its own thread and passes the open stream to the
 * activity's saveStream, which writes it as .valriro/corezip/core.zip. Progress is reported
 * through the handler: 10000 before connecting, then 10001 on success or 10002 after any
 * exception. LiveHandler turns these codes into dialog and playback changes on the UI thread.
 */
package com.velvivex.activity;

import android.os.Handler;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载
 *
 */
class CoreDownloadThread extends Thread {
	final XRoomLiveActivity activity;
	private String url;
	private Handler handler;

	public CoreDownloadThread(XRoomLiveActivity act, String url, Handler handler) {
		this.activity = act;
		this.url = url;
		this.handler = handler;
	}

	public void run() {
		HttpURLConnection conn = null;
		InputStream is = null;
		boolean hasError = false;
		try {
			// Sent before connecting, so the progress dialog appears even when the connection then
			// fails.
			handler.sendEmptyMessage(10000);
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.connect();
			// getContentLength gives -1 when the server sends no length; the value is passed on
			// unchanged.
			int fileSize = conn.getContentLength();
			is = conn.getInputStream();
			activity.saveStream(".valriro/corezip/", "core.zip", is, fileSize);
		} catch (Exception e) {
			e.printStackTrace();
			hasError = true;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		if (hasError)
			handler.sendEmptyMessage(10002);
		else {
			handler.sendEmptyMessage(10001);
		}
	}
}
