/*
 * Stand-in for the Sina Weibo Android SDK's RequestListener, not the vendor's code: the callbacks
 * its callers implement for an API request.
 */
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

import java.io.IOException;

public interface RequestListener {

	/** response is the JSON text of the answer. */
	void onComplete(String response);

	void onIOException(IOException e);

	void onError(WeiboException e);
}
