/*
 * Result listener for the Qzone share started by ShareActivity.shareToQzone. Each outcome shows
 * one toast, and uiHandler hears nothing from here, so the screen's state is unaffected.
 */
package com.velvivex.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.velvivex.view.ToastUtil;

import org.json.JSONObject;

/**
 * Only toasts the QQ share result. It posts no code and never finishes the activity.
 */
class ShareQqShareListener implements IUiListener {
	final ShareActivity activity;

	ShareQqShareListener(ShareActivity act) {
		activity = act;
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
