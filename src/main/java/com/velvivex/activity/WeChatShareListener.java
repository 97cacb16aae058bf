/*
 * Shares an image to WeChat on click. It gets the share image path from FileUtil and checks that
 * it is non-empty and exists. It then builds a WXImageObject with a thumbnail, sends it through
 * activity.wxApi and tells activity.handler with what 0. Every path dismisses popupMenu; a missing
 * image shows a toast and sends nothing.
 */
package com.velvivex.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.velvivex.util.FileUtil;
import com.velvivex.util.ImageUtils;

import java.io.File;

class WeChatShareListener implements View.OnClickListener {
	
	final BadgeActivity activity;
	
	WeChatShareListener(BadgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bitmap bmp = null;
		// The path is kept on the activity, so it stays set after this click.
		activity.filePath = FileUtil.getShareImagePath(activity);

		if (TextUtils.isEmpty(activity.filePath)) {
			Toast.makeText(activity, "图片不存在", Toast.LENGTH_SHORT).show();
			activity.popupMenu.dismiss();
			return;
		}

		WXImageObject imgObj;
		// A path that is set but points to no file leaves imgObj null, which skips the send below
		// but still reaches the final dismiss.
		if (!new File(activity.filePath).exists()) {
			Toast.makeText(activity, "图片不存在", Toast.LENGTH_SHORT).show();
			activity.popupMenu.dismiss();
			imgObj = null;
		} else {
			imgObj = new WXImageObject();
			imgObj.setImagePath(activity.filePath);
			// 设置缩略图
			bmp = ImageUtils.createThumbnail(BitmapFactory.decodeFile(activity.filePath));
		}
		if (imgObj != null) {
			// 初始化WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			msg.thumbData = ImageUtils.toPngBytesAndRecycle(bmp, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = activity.buildTransaction("img");
			req.message = msg;
			req.scene = 1;
			activity.wxApi.sendReq(req);

			Message msg2 = Message.obtain();
			msg2.what = 0;
			// what 0 goes out right after sendReq, whatever it returns, so it marks the request as
			// handed off, not the share as done.
			activity.handler.sendMessage(msg2);
		}
		activity.popupMenu.dismiss();
	}
	
}
