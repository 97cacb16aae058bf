/*
 * Handler for MeBindActivity's bind flows. Codes 0, 1, 2 and 4 report a bind result as toasts, and
 * code 2 shows the server text the sender stored in bindResult beforehand. Code 3, posted after a
 * Renren login, saves the Renren token, shows a progress dialog and asks Renren for the logged-in
 * user. MeBindRennCallback then parses the reply and closes the dialog.
 */
package com.velvivex.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.renn.rennsdk.exception.RennException;
import com.renn.rennsdk.param.GetLoginUserParam;
import com.velvivex.util.BindStore;
import com.velvivex.view.ToastUtil;

class MeBindHandler extends Handler {
	
	final MeBindActivity activity;
	MeBindHandler(MeBindActivity act) {
		this.activity=act;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 0:
			ToastUtil.showMessage(activity, "绑定失败");
			break;
		case 1:
			ToastUtil.showMessage(activity, "绑定成功");
			break;
		case 2:
			ToastUtil.showMessage(activity, activity.bindResult);
			break;
		case 3:

			// The uid must be a decimal int, since Integer.valueOf throws on anything else; the
			// last argument stores 0.
			BindStore.saveToken(activity, activity.renrenClient.getAccessToken().accessToken,
					Integer.valueOf(activity.renrenClient.getUid().toString()).intValue(),
					Long.valueOf(activity.renrenClient.getAccessToken().expiresIn),
					activity.renrenClient.getAccessToken().accessScope, Long.valueOf("0"));
			GetLoginUserParam param = new GetLoginUserParam();
			// A dialog left from an earlier request is reused and not shown again; the callback
			// sets the field back to null once it dismisses it.
			if (activity.progressDialog == null) {
				activity.progressDialog = new ProgressDialog(activity);
				activity.progressDialog.setCancelable(true);
				activity.progressDialog.setTitle("请等待");
				activity.progressDialog.setIcon(android.R.drawable.ic_dialog_info);
				activity.progressDialog.setMessage("正在获取信息");
				activity.progressDialog.show();
			}

			try {
				activity.renrenClient.getRennService().sendAsynRequest(param, new MeBindRennCallback(this));

			} catch (RennException e) {
				e.printStackTrace();
			}
			break;
		case 4:
			ToastUtil.showMessage(activity, "绑定失败");
			break;
		default:
			break;
		}
	}
}
