/*
 * Runs once as a background thread. The bitmap goes into the shared goodsBitmap field before the
 * message is sent, so case 3 of GoodsHandler can read it. A null result and an exception both end
 * as code 4, which shows the default picture.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.util.ImageUtils;

/**
 * Loads the goods picture from the local cache (imgUrl) or downloads it (url) into goodsBitmap,
 * then posts 3 to imageHandler, or 4 when nothing could be loaded.
 */
class GoodsImageLoadThread extends Thread {
	final GoodsActivity activity;
	private String imgUrl;
	private String url;

	GoodsImageLoadThread(GoodsActivity activity, String imgUrl, String url) {
		this.activity = activity;
		this.imgUrl = imgUrl;
		this.url = url;
	}

	@Override
	public void run() {
		super.run();
		Message msg = Message.obtain();
		try {
			activity.goodsBitmap = ImageUtils.loadOrDownload(imgUrl, url);
			msg.what = activity.goodsBitmap != null ? 3 : 4;
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 4;
		}
		activity.imageHandler.sendMessage(msg);
	}
}
