/*
 * Shares the badge image when the share option is tapped. It reads the saved image path through
 * FileUtil and keeps it on activity.filePath. If the file exists, it builds a WXImageObject with a
 * PNG thumbnail and sends it as a SendMessageToWX request through the activity's wxApi, then posts
 * message 0 to the activity's handler. The popup menu is dismissed on every path, including the
 * early return for an empty path.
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

class BadgeShareClickListener5 implements View.OnClickListener{
	final BadgeActivity activity;

	BadgeShareClickListener5(BadgeActivity badgeActivity) {
		activity = badgeActivity;
	}
	@Override
	public void onClick(View view) {
		Bitmap bitmap = null;
		WXImageObject localWXImageObject = null;
		
		activity.filePath =FileUtil.getImagePath(activity);

		if (TextUtils.isEmpty(activity.filePath)) {
			Toast.makeText(activity, "图片不存在", Toast.LENGTH_SHORT).show();
			activity.popupMenu.dismiss();
			return;
		}
		
		File file = new File(activity.filePath);
		// A missing file leaves localWXImageObject null, so the send block below is skipped and
		// only the menu is dismissed.
		if (!(file.exists())) {
			Toast.makeText(activity, "图片不存在", Toast.LENGTH_SHORT).show();
			activity.popupMenu.dismiss();
		}else{
				localWXImageObject = new WXImageObject();
				localWXImageObject.setImagePath(activity.filePath);
				Bitmap bmp = BitmapFactory.decodeFile(activity.filePath);
				bitmap = ImageUtils.createThumbnail(bmp);
		}
		if(localWXImageObject!=null){
			WXMediaMessage localWXMediaMessage = new WXMediaMessage();
			localWXMediaMessage.mediaObject = localWXImageObject;
			// thumbData carries the thumbnail from createThumbnail, turned into PNG bytes by
			// toPngBytesAndRecycle.
			localWXMediaMessage.thumbData = ImageUtils.toPngBytesAndRecycle(bitmap, true);

			SendMessageToWX.Req localReq = new SendMessageToWX.Req();
			// The transaction string is built from the "img" tag by the activity's
			// appendTimestamp.
			localReq.transaction = activity.appendTimestamp("img");
			localReq.message = localWXMediaMessage;
			// WXSceneSession sends the image to a single chat session rather than to a shared
			// timeline.
			localReq.scene = SendMessageToWX.Req.WXSceneSession;
			activity.wxApi.sendReq(localReq);
			// Message 0 is posted only after sendReq returns, and only when an image object was
			// built.
			Message message=Message.obtain();
			message.what=0;
			activity.handler.sendMessage(message);
		}
		activity.popupMenu.dismiss();
	}

}
