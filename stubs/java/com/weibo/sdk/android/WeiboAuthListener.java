/*
 * Stand-in for the Sina Weibo Android SDK's WeiboAuthListener, not the vendor's code: the
 * callbacks its callers implement, written from those callers.
 */
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {

	/** values holds "uid", "access_token" and "expires_in". */
	void onComplete(Bundle values);

	void onCancel();

	void onError(WeiboDialogError e);

	void onWeiboException(WeiboException e);
}
