/*
 * Shows and hides a single shared spinner progress dialog, and builds login and logout prompts
 * from the wmusicUserLogin preferences. Each showProgress call overwrites the static
 * progressDialog reference, so dismissProgress closes only the dialog created most recently.
 * requireLogin and isLoggedIn decide login differently. requireLogin needs all three keys to be
 * present, while isLoggedIn accepts any value that differs from its default. The positive buttons
 * pass control on to LoginClickListener or LogoutClickListener.
 */
package com.velvivex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;

/**
 * @ClassName: DialogHelper
 * @Description: Dialog辅助类
 * 
 */
public class DialogHelper {

	/**progressDialog:进度条*/
	private static ProgressDialog progressDialog;

	//关闭进度条
	public static void dismissProgress() {
		if (null != progressDialog) {
			progressDialog.dismiss();
			progressDialog.cancel();
		}
	}

	//显示进度条
	public static void showProgress(Activity activity, boolean cancel) {
		progressDialog = new ProgressDialog(activity);
		progressDialog.getWindow().setGravity(Gravity.CENTER);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在加载......");
		// When cancel is true, the back key can close the spinner; otherwise only dismissProgress
		// closes it.
		if (cancel){
			progressDialog.setCancelable(true);
		}else{
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	/**
	 * @Title: requireLogin
	 * @Description: 需要登录的页面登录信息判断
	 * @param @param context
	 * @param @return
	 * @return boolean 返回类型
	 * @throws
	 */
	public static boolean requireLogin(Context context) {
		SharedPreferences userInfos = context.getSharedPreferences(
				"wmusicUserLogin", Context.MODE_PRIVATE);
		// Only a missing key triggers the prompt. A stored empty password still passes this check.
		if (userInfos == null
				|| userInfos.contains("uPassword") == false
				|| userInfos.contains("uId") == false
				|| userInfos.contains("uNickName") == false) {
			// 未登录，提示用户登录
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setTitle("提示");
			dialog.setMessage("您需要先登录无限唱，才能完成此操作!");
			dialog.setNegativeButton("取消", null);
			dialog.setPositiveButton("登录", new LoginClickListener(context));
			dialog.show();

			// The dialog does not block, so false is returned at once. Login then continues only
			// if the user taps the positive button.
			return false;
		} else {
			return true;
		}
	}

	/**
	 * @Title: isLoggedIn
	 * @Description: 是否登录
	 * @param @param context
	 * @param @return
	 * @return boolean 返回类型
	 * @throws
	 */
	public static boolean isLoggedIn(Context context) {
		SharedPreferences userInfos = context.getSharedPreferences(
				"wmusicUserLogin", Context.MODE_PRIVATE);
		if (userInfos != null) {
			String uPassword = userInfos.getString("uPassword", "");
			int uId = userInfos.getInt("uId", -1);
			String uNickName = userInfos.getString("uNickName", "");
			// The user counts as logged out only when all three values equal their defaults. For
			// example, uId 5 with an empty nick name and password returns true.
			if ("".equals(uNickName) && uId == -1 && "".equals(uPassword)) {
				// 用户信息初始化为空，未登录
				return false;
			} else {
				return true;
			}
		}

		return false;
	}

	/**
	 * @Title: confirmLogout 
	 * @Description: 确认登出
	 * @param context
	 * @return
	 */
	public static boolean confirmLogout(Context context) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		// Concatenating with "" turns a null nick name into the text "null" rather than throwing.
		dialog.setTitle(UserPrefs.loadUser(context).getNickName()+"");
		dialog.setMessage("您确认要登出当前账号吗!");
		dialog.setNegativeButton("取消", null);
		dialog.setPositiveButton("确认登出", new LogoutClickListener(context));
		dialog.show();

		// Always returns false. The logout itself runs later, in LogoutClickListener, and only if
		// the user confirms.
		return false;
	}
}
