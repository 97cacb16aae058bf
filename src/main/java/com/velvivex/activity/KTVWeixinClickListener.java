/*
 * Shares the KTV as a text message through the WeChat SDK. The text holds the name plus "KTV",
 * then the address and the phone. The title is the name plus "KTV,", and the description is the
 * address and the phone. FileUtil.prepareShare runs before the request is sent, and the share
 * popup closes after sendReq.
 */
package com.velvivex.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.velvivex.util.FileUtil;

class KTVWeixinClickListener implements OnClickListener {

	final KTVActivity activity;

	KTVWeixinClickListener(KTVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		WXTextObject textObj = new WXTextObject();
		textObj.text = activity.ktvInfo.getName() + "KTV," + activity.ktvInfo.getAddress() + "," + activity.ktvInfo.getPhone();

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.title = activity.ktvInfo.getName() + "KTV,";
		msg.description = activity.ktvInfo.getAddress() + "," + activity.ktvInfo.getPhone();

		FileUtil.prepareShare(activity);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// appendTimestamp builds the transaction from "text", giving each request its own id.
		req.transaction = activity.appendTimestamp("text");
		req.message = msg;
		req.scene = 0;
		activity.wxApi.sendReq(req);
		activity.sharePopup.dismiss();
	}
}
