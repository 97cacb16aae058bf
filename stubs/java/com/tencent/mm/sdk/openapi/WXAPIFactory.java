/*
 * Stand-in for the WeChat SDK's WXAPIFactory, not the vendor's code: share is not rebuilt. The
 * IWXAPI it gives keeps each message sent in StandInStore.sent, as WeChat would have received it.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	/**
	 * Ignores context and checkSignature; unlike the SDK, sendReq never opens WeChat and only
	 * records.
	 */
	public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String registered;

			@Override
			public boolean registerApp(String id) {
				registered = id;
				return true;
			}

			/** Taken when the app is registered and the request carries a message. */
			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				if (registered == null || req == null || req.message == null) {
					return false;
				}
				StandInStore.add(registered, req);
				return true;
			}
		};
	}
}
