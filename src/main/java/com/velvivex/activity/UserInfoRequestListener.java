/*
 * Handles a Tencent user-info reply for LoginActivity. ret 0 saves nickname, avatar URL and gender
 * and sends what 5 to resultHandler. ret 100030 posts a ReAuthRunnable to the UI thread only when
 * the retry flag is set, ret 100031 shows a permission toast, and other codes do nothing. Every
 * transport or parse failure callback shows a toast with the exception message.
 */
package com.velvivex.activity;

import android.os.Message;

import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;
import com.velvivex.util.ThirdPartyPrefs;
import com.velvivex.view.ToastUtil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoRequestListener implements IRequestListener {
	final LoginActivity activity;
	/**
	 * Set from the constructor; when false, a re-authorization code is ignored.
	 */
	private Boolean retryOnReauth = false;
	/**
	 * Replaced by the constructor argument and read by ReAuthRunnable when it starts
	 * re-authorization.
	 */
	String tag = "all";
	public UserInfoRequestListener(LoginActivity loginActivity,
			String string, boolean b) {
		activity = loginActivity;
		tag = string;
		retryOnReauth = b;
	}

	public void onComplete(JSONObject jsonObject, Object state) {
		try {
			int ret = jsonObject.getInt("ret");
			if (ret == 0) { // 无错误
				// Each field defaults to an empty string when its key is absent, so the save
				// always receives three non-null values.
				String nickName = "";
				String avatarUrl = "";
				String gender = "";
				if (jsonObject.has("nickname")) {
					nickName = jsonObject.getString("nickname");
				}
				if (jsonObject.has("figureurl_qq_2")) {
					avatarUrl = jsonObject.getString("figureurl_qq_2");
				}
				if (jsonObject.has("gender")) {
					gender = jsonObject.getString("gender");
				}
				ThirdPartyPrefs.saveQqUserInfo(activity, nickName, avatarUrl, gender);
				Message message = Message.obtain();
				message.what = 5;
				activity.resultHandler.sendMessage(message);
			} else if (ret == 100030) { // 需要重新授权
				if (retryOnReauth) {
					ReAuthRunnable reAuth = new ReAuthRunnable(this, activity);
					activity.runOnUiThread(reAuth);
				}
			} else if (ret == 100031) {
				ToastUtil.showMessage(activity, "第三方应用没有对该api操作的权限,请发送邮件进行OpenAPI权限申请");
			}
		} catch (JSONException e) {
			// A missing or non-integer ret lands here and shows the raw JSON.
			ToastUtil.showMessage(activity, "onComplete() JSONException: " + jsonObject.toString());
		}
	}

	@Override
	public void onConnectTimeoutException(ConnectTimeoutException arg0,
			Object arg1) {
		ToastUtil.showMessage(activity, "onConnectTimeoutException: " + arg0.getMessage());
	}

	@Override
	public void onHttpStatusException(HttpStatusException arg0, Object arg1) {
		ToastUtil.showMessage(activity, "onHttpStatusException: " + arg0.getMessage());
	}

	@Override
	public void onIOException(IOException arg0, Object arg1) {
		ToastUtil.showMessage(activity, "onIOException: " + arg0.getMessage());
	}

	@Override
	public void onJSONException(JSONException arg0, Object arg1) {
		ToastUtil.showMessage(activity, "onJSONException: " + arg0.getMessage());
	}

	@Override
	public void onMalformedURLException(MalformedURLException arg0, Object arg1) {
		ToastUtil.showMessage(activity, "onMalformedURLException: " + arg0.getMessage());
	}

	@Override
	public void onNetworkUnavailableException(
			NetworkUnavailableException arg0, Object arg1)
	{
		ToastUtil.showMessage(activity, "onNetworkUnavailableException: " + arg0.getMessage());
	}

	@Override
	public void onSocketTimeoutException(SocketTimeoutException arg0,
			Object arg1) {
		ToastUtil.showMessage(activity, "onSocketTimeoutException: " + arg0.getMessage());
	}

	@Override
	public void onUnknowException(Exception arg0, Object arg1) {
		// Any other SDK failure also ends at a toast, so no message reaches resultHandler on these
		// paths.
		ToastUtil.showMessage(activity, "onUnknowException: " + arg0.getMessage());
	}
}
