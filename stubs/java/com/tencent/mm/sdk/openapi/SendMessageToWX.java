/*
 * Stand-in for the WeChat SDK's SendMessageToWX, not the vendor's code: the request its callers
 * build.
 */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	/**
	 * A plain class here, unlike the WeChat SDK's Req, which extends BaseReq (where transaction
	 * lives) and has checkArgs.
	 */
	public static class Req {
		/** To a chat. */
		public static final int WXSceneSession = 0;
		/** To the moments timeline. */
		public static final int WXSceneTimeline = 1;

		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
