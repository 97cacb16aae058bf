/*
 * Shows a toast for each outcome of a QQ share on the upload screen, with the SDK's error message
 * on failure; no state changes and the screen stays open.
 */
package com.velvivex.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.velvivex.view.ToastUtil;

import org.json.JSONObject;

class QqShareListener2 implements IUiListener {

	final UpRecordActivity activity;

	QqShareListener2(UpRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		ToastUtil.showMessage(activity, "QQ分享取消");
	}

	@Override
	public void onComplete(JSONObject response) {
		ToastUtil.showMessage(activity, "QQ分享成功");
	}

	@Override
	public void onError(UiError e) {
		ToastUtil.showMessage(activity, "QQ分享错误：" + e.errorMessage);
	}
}
