/*
 * The IUiListener for the QQ login that BadgeActivity.loginQq starts. It reads the login JSON into
 * fields of the activity and saves them with ThirdPartyPrefs.saveQqToken. If the result code is 0,
 * it continues the share that pendingText names. Cancel and error only show a toast and leave
 * pendingText as it is.
 */
package com.velvivex.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.velvivex.util.FileUtil;
import com.velvivex.util.ThirdPartyPrefs;
import com.velvivex.view.ToastUtil;

import org.json.JSONObject;

/**
 * Handles a QQ login, stores the returned values, then continues the share that was pending.
 */
class BadgeQqLoginListener implements IUiListener {

    final BadgeActivity activity;

    BadgeQqLoginListener(BadgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Nothing is saved or shared, and pendingText keeps its value for the next attempt.
        ToastUtil.showMessage(activity, "取消");
    }

    @Override
    public void onComplete(JSONObject arg0) {
        // ret stays -1 when absent. Any nonzero value is turned into -1.
        int ret = -1;
        try {
            if (arg0.has("ret")) {
                ret = arg0.getInt("ret");
                if (ret == 0) {
                    ToastUtil.showMessage(activity, "登录成功");
                } else {
                    ret = -1;
                    ToastUtil.showMessage(activity, "登录失败");
                }
            }
            if (arg0.has("pay_token")) {
                arg0.getString("pay_token");
            }
            if (arg0.has("pf")) {
                arg0.getString("pf");
            }
            if (arg0.has("expires_in")) {
                // The stored fields hold login values: expires_in goes to shareSite, openid to
                // shareUrl, pfkey to shareImageUrl.
                activity.shareSite = arg0.getString("expires_in");
            }
            if (arg0.has("openid")) {
                activity.shareUrl = arg0.getString("openid");
            }
            if (arg0.has("pfkey")) {
                activity.shareImageUrl = arg0.getString("pfkey");
            }

            if (arg0.has("msg")) {
                arg0.getString("msg");
            }
            if (arg0.has("access_token")) {
                // Kept in the activity as well as saved below, so later taps in the same activity
                // can reach it.
                activity.qqAccessToken = arg0.getString("access_token");
            }

            // Saved whether or not login succeeded. Absent keys keep the activity's previous
            // values.
            ThirdPartyPrefs.saveQqToken(activity, activity.qqAccessToken, activity.shareUrl, activity.shareImageUrl,
                    activity.shareSite);
            // Sharing continues only when ret is 0. "QQ" shares directly, "qzone" goes through
            // ShareActivity and then closes this activity.
            if ("QQ".equals(activity.pendingText) && ret == 0) {
                // tencent was set by loginQq before this login, so the share goes through the same
                // instance.
                activity.shareToQq();
            } else if ("qzone".equals(activity.pendingText) && ret == 0) {
                // Any exception in this method stops everything after it, including the save.
                activity.filePath = FileUtil.saveScreenshot(activity);

                activity.shareIntent.setClass(activity,ShareActivity.class);
                activity.shareIntent.putExtra("shareType", "badge");
                activity.shareIntent.putExtra("badgeName", activity.badgeVo.getName());
                activity.shareIntent.putExtra("threadType", "qq");
                activity.shareIntent.putExtra("filePatch", activity.filePath);
                activity.startActivity(activity.shareIntent);
                // After the hand-off, this badge screen closes.
                activity.finish();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(UiError arg0) {
        // A login error shows its message; no values are saved.
        ToastUtil.showMessage(activity, "登录错误：" + arg0.errorMessage);
    }
}
