/*
 * Login callback for the QQ SDK. On completion it reads ret, access_token, openid, expires_in and
 * pfkey from the response into activity fields and saves them with ThirdPartyPrefs. It then
 * resumes the share chosen earlier through shareFilePath: QQ calls shareToQq, and qzone opens
 * ShareActivity with the song details. Cancel is ignored, and an error shows a toast with the SDK
 * message.
 */
package com.velvivex.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.velvivex.util.FileUtil;
import com.velvivex.util.ThirdPartyPrefs;
import com.velvivex.view.ToastUtil;

import org.json.JSONObject;

/**
 * QQ登陆监听器
 */
class QQLoginListener implements IUiListener {
	/** 当前活动实例 */
	final PlayActivity activity;

	QQLoginListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(JSONObject object) {
		try {
			// mRet stays -1 when the response has no ret key, so no share continues in that case;
			// any nonzero ret is also reset to -1.
			int mRet = -1;

			if (object.has("ret")) {
				mRet = object.getInt("ret");
				if (mRet == 0) {
					ToastUtil.showMessage(activity, "登录成功");
				} else {
					ToastUtil.showMessage(activity, "登录失败");
					mRet = -1;
				}
			}
			if (object.has("pay_token")) {
				object.getString("pay_token");
			}
			if (object.has("pf")) {
				object.getString("pf");
			}
			if (object.has("expires_in")) {
				// The share fields temporarily hold login values: expires_in, openid, pfkey and
				// access_token go into shareSummary, shareTitle, shareImageUrl and shareUrl.
				activity.shareSummary = object.getString("expires_in");
			}
			if (object.has("openid")) {
				activity.shareTitle = object.getString("openid");
			}
			if (object.has("pfkey")) {
				activity.shareImageUrl = object.getString("pfkey");
			}
			if (object.has("msg")) {
				object.getString("msg");
			}
			if (object.has("access_token")) {
				activity.shareUrl = object.getString("access_token");
			}
			// The values are passed in the order access token, open id, pfkey, expiry. Saving
			// happens even when ret is nonzero or absent, and keys missing from the response leave
			// those fields with whatever they held before.
			ThirdPartyPrefs.saveQqToken(activity, activity.shareUrl, activity.shareTitle,
					activity.shareImageUrl, activity.shareSummary);

			if ("QQ".equals(activity.shareFilePath) && mRet == 0) {
				activity.shareToQq();
			} else if ("qzone".equals(activity.shareFilePath) && mRet == 0) {

				// Builds the same ShareActivity intent as ShareClickListener but without the music
				// and head URLs.
				activity.photoPath = FileUtil.getSharePhotoPath(activity);
				activity.shareIntent.setClass(activity, ShareActivity.class);
				activity.shareIntent.putExtra("shareType", "palyMusic");
				activity.shareIntent.putExtra("threadType", "qzone");
				activity.shareIntent.putExtra("userName", activity.songInfo.getUserName());
				activity.shareIntent.putExtra("musicName", activity.songInfo.getMusicName());
				activity.shareIntent.putExtra("musicId", activity.songInfo.getMusicId());
				activity.shareIntent.putExtra("mUserId", activity.songInfo.getUserId());
				activity.shareIntent.putExtra("filePatch", activity.photoPath);
				activity.startActivity(activity.shareIntent);
			}

		} catch (Exception e) {
		}
	}

	@Override
	public void onError(UiError uiError) {
		ToastUtil.showMessage(activity, "登录错误：" + uiError.errorMessage);
	}
}
