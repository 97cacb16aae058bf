/*
 * Stand-in for the WeChat SDK's IWXAPI, not the vendor's code: the two calls the app makes.
 */
package com.tencent.mm.sdk.openapi;

/**
 * Declares only these two calls, unlike the WeChat SDK's IWXAPI, which also has others such as
 * handleIntent and isWXAppInstalled, and whose sendReq takes any BaseReq.
 */
public interface IWXAPI {

	boolean registerApp(String appId);

	/** Hands the request to WeChat; true when it was taken. */
	boolean sendReq(SendMessageToWX.Req req);
}
