/*
 * QQ share callback for the badge screen. Cancel and completion both dismiss the share popup when
 * one exists, while an error leaves the popup open and shows a toast with the SDK's error message.
 */
package com.velvivex.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.velvivex.view.ToastUtil;

import org.json.JSONObject;

/**
 * 徽章分享监听器
 */
class BadgeShareListener implements IUiListener {
	/** 当前活动实例 */
	final BadgeActivity activity;

	BadgeShareListener(BadgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		// The popup field can be null, so dismissal is guarded.
		if (activity.sharePopup != null) {
			activity.sharePopup.dismiss();
		}
	}

	@Override
	public void onComplete(JSONObject object) {
		if (activity.sharePopup != null) {
			activity.sharePopup.dismiss();
		}
	}

	@Override
	public void onError(UiError uiError) {
		ToastUtil.showMessage(activity, "QQ分享错误：" + uiError.errorMessage);
	}
}
