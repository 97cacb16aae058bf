/*
 * Stand-in for the Tencent Open SDK's IUiListener, not the vendor's code: the callbacks its
 * callers implement for sign-in and share.
 */
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {

	void onComplete(JSONObject response);

	void onError(UiError e);

	void onCancel();
}
