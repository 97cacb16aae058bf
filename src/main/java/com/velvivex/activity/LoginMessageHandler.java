/*
 * Reacts on the UI thread to login outcomes posted with codes 0 to 5. It reports failures, stores
 * a successful account, opens the home page, binds a Renren token and requests the Renren user, or
 * starts the QQ social login, and after every code it closes the DialogHelper progress.
 */
package com.velvivex.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.renn.rennsdk.exception.RennException;
import com.renn.rennsdk.param.GetLoginUserParam;
import com.velvivex.util.AppConfig;
import com.velvivex.util.DialogHelper;
import com.velvivex.util.BindStore;
import com.velvivex.util.UserPrefs;
import com.velvivex.view.ToastUtil;

class LoginMessageHandler extends Handler {

	final LoginActivity activity;// 外部类的实例

	LoginMessageHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			ToastUtil.showMessage(activity, "账号或密码错误");
			break;
		case 1:
			
			// Copies the logged-in user's id into userId, currentUserId and loginUserId so all
			// three hold the same value.
			AppConfig.userId = activity.userModel.getId();
			AppConfig.currentUserId = AppConfig.loginUserId = AppConfig.userId;
			AppConfig.nickName = activity.userModel.getNickName();
			UserPrefs.saveUserWithThirdParty(activity, activity.userModel, activity.nickname, activity.avatarUrl);
			ToastUtil.showLongMessage(activity, "欢迎回来，" + activity.userModel.getNickName());
			activity.finish();
			break;
		case 2:
			ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
			break;
		case 3:
			// 跳转到首页
			Intent intent = new Intent(activity, HomePageActivity.class);
			activity.startActivity(intent);
			break;
		case 4:
			// The Renren token is then stored with the uid parsed as an int and expiresIn as a
			// long; a non-numeric uid throws NumberFormatException there.
			ToastUtil.showMessage(activity, "人人登录成功");
			// 绑定
			BindStore.saveToken(activity,
					activity.renrenClient.getAccessToken().accessToken, Integer
							.valueOf(activity.renrenClient.getUid().toString())
							.intValue(), Long.valueOf(activity.renrenClient
							.getAccessToken().expiresIn),
					activity.renrenClient.getAccessToken().accessScope,
					Long.valueOf("0"));
			// 获取用户信息
			GetLoginUserParam getLoginUserParam = new GetLoginUserParam();
			// A dialog is built only when none exists; LoginRennCallback dismisses and clears it,
			// so the next Renren login creates a fresh one.
			if (activity.progressDialog == null) {
				activity.progressDialog = new ProgressDialog(activity);
				activity.progressDialog.setCancelable(true);
				activity.progressDialog.setTitle("请等待");
				activity.progressDialog
						.setIcon(android.R.drawable.ic_dialog_info);
				activity.progressDialog.setMessage("正在获取信息");
				activity.progressDialog.show();
			}
			try {
				// The user request is asynchronous and its result reaches the activity through
				// LoginRennCallback; a RennException here is only printed.
				activity.renrenClient.getRennService().sendAsynRequest(
						getLoginUserParam, new LoginRennCallback(this));
			} catch (RennException e) {
				e.printStackTrace();
			}
			break;
		case 5:
			// Stores the QQ token and open id in the activity's gender, location and birthday
			// fields before starting SocialLoginThread with the QQ credentials.
			activity.gender = "qq";
			activity.location = activity.qqAccessToken;
			activity.birthday = activity.qqOpenId;
			new SocialLoginThread(activity)
					.startLogin("qq", activity.qqAccessToken,
							activity.qqOpenId, activity.qqExpiresIn,
							activity.qqPayToken, activity);
			break;
		default:
			break;
		}
		DialogHelper.dismissProgress();
	}

}
