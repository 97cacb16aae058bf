/*
 * Part of the stand-in for the WeChat SDK, not the vendor's code: the requests WeChat was given,
 * oldest first, kept in memory.
 */
package com.tencent.mm.sdk.openapi;

import java.util.ArrayList;
import java.util.List;

public final class StandInStore {

	/** Requests sent, oldest first. */
	public static final List<SendMessageToWX.Req> sent = new ArrayList<SendMessageToWX.Req>();
	/** The app id each request in sent was sent under. */
	public static final List<String> sentBy = new ArrayList<String>();

	private StandInStore() {
	}

	static synchronized void add(String appId, SendMessageToWX.Req req) {
		sent.add(req);
		sentBy.add(appId);
	}
}
